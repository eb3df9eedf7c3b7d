/*
 * Checks the annotated copies that one analysis run writes for the sample project. Originals sit
 * under the sample's src folder and copies under news. The test reads the line just above a chosen
 * declaration or call and compares it with the expected annotation text. Vehicle's copy must match
 * its source line for line.
 */
package annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import workbench.Sample;

public class AnnotationPellarelTest {

	private static List<String> lines(String folder, String type) throws Exception {
		// The path is FOLDER/<folder>/garage/<type>.java, so the same type can be read from src or
		// from news.
		return Files.readAllLines(new File(Sample.FOLDER, folder + "/garage/" + type + ".java").toPath());
	}

	/**
	 * Returns the line above the first exact match; a line that is absent gives index -1, and
	 * get(-2) then throws, which fails the test.
	 */
	private static String before(List<String> lines, String line) {
		return lines.get(lines.indexOf(line) - 1);
	}

	@Test
	public void aRunWritesAnnotatedCopiesUnderNews() throws Exception {
		Sample.analyse();
		for (String type : new String[] { "Car", "SportsCar", "Engine", "Garage", "Mechanic", "Vehicle" }) {
			assertTrue(type, new File(Sample.FOLDER, "news/garage/" + type + ".java").isFile());
		}
		List<String> engine = lines("news", "Engine");
		assertEquals("@InComponent(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\"garage.Engine\"})",
				before(engine, "public class Engine {"));
		assertEquals("@InitMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\"garage.Engine\"})",
				before(engine, "\tpublic Engine() {"));
		assertEquals("@ProvidedMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\"garage.Engine\"})",
				before(engine, "\tpublic void start() {"));
		assertEquals("@RequiredMethod(annotationSrc={\"plug-in PELLAREL\",\"doComponent\"},componentName={\"garage.Car\"})",
				before(lines("news", "Car"), "\t\tengine.start();"));
		// The interface Vehicle must be copied with no annotation added.
		assertEquals(lines("src", "Vehicle"), lines("news", "Vehicle"));
	}
}
