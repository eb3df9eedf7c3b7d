/*
 * Stand-in for the Eclipse workbench window, which is not served here. It plays the workbench's part
 * and no more: it starts the real Eclipse runtime (Equinox, core.resources, JDT) in this JVM, imports
 * a Java project folder into the workspace as File > Import does, serves that project the running JDK
 * as the JRE that JDT launching would, creates the Display and runs the plug-in's menu action,
 * wizard.LanceWizard. Usage: Workbench <folder holding .project, .classpath and src/>.
 */
package workbench;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.CodeSource;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.jar.JarFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.swt.widgets.Display;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.wiring.BundleRevision;
import org.osgi.framework.wiring.BundleWire;
import org.osgi.framework.wiring.BundleWiring;
import org.osgi.framework.wiring.FrameworkWiring;

import wizard.LanceWizard;

public class Workbench implements FrameworkUtilHelper {

	static final String JRE_CONTAINER = "org.eclipse.jdt.launching.JRE_CONTAINER";

	public static void main(String[] args) throws Exception {
		start();
		importProject(new File(args[0]).getAbsoluteFile());
		Display display = new Display();
		new LanceWizard().run(null);
		display.dispose();
		stop();
	}

	/**
	 * Boots Equinox on a new workspace with every bundle jar of the class path, and starts them,
	 * each after the bundles it is wired to.
	 */
	public static void start() throws Exception {
		File area = Files.createTempDirectory("workbench").toFile();
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("osgi.install.area", new File(area, "install").toURI().toString());
		properties.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
		properties.put("osgi.instance.area", new File(area, "workspace").toURI().toString());
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		properties.put("osgi.framework.useSystemProperties", "false");
		properties.put("osgi.clean", "true");
		properties.put("osgi.bundles.defaultStartLevel", "4");
		StringJoiner bundles = new StringJoiner(",");
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			String name = symbolicName(entry);
			if (name != null && !name.equals("org.eclipse.osgi")) bundles.add("reference:file:" + entry);
		}
		properties.put("osgi.bundles", bundles.toString());
		EclipseStarter.setInitialProperties(properties);
		EclipseStarter.startup(new String[0], null);

		BundleContext context = EclipseStarter.getSystemBundleContext();
		context.getBundle().adapt(FrameworkWiring.class).resolveBundles(null);
		Set<Bundle> started = new HashSet<Bundle>();
		for (Bundle bundle : context.getBundles()) {
			if (bundle.getSymbolicName().equals("org.apache.felix.scr")) start(bundle, started);
		}
		for (Bundle bundle : context.getBundles()) start(bundle, started);

		// Without JDT UI the compliance would be 1.4; the IDE sets the running JDK's.
		Hashtable<String, String> options = JavaCore.getOptions();
		// The level is fixed at 17 here, whatever JDK runs, whereas the IDE takes the running
		// JDK's level.
		JavaCore.setComplianceOptions(JavaCore.VERSION_17, options);
		JavaCore.setOptions(options);
	}

	private static void start(Bundle bundle, Set<Bundle> started) throws Exception {
		BundleWiring wiring = bundle.adapt(BundleWiring.class);
		if (wiring == null || (wiring.getRevision().getTypes() & BundleRevision.TYPE_FRAGMENT) != 0
				|| !started.add(bundle)) return;
		for (BundleWire wire : wiring.getRequiredWires(null)) start(wire.getProvider().getBundle(), started);
		bundle.start();
	}

	/**
	 * Imports the project folder as File > Import does and gives each of its JRE containers the
	 * running JDK.
	 */
	public static IJavaProject importProject(File folder) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProjectDescription description = workspace.loadProjectDescription(new Path(new File(folder, ".project").getPath()));
		description.setLocation(new Path(folder.getPath()));
		IProject project = workspace.getRoot().getProject(description.getName());
		project.create(description, null);
		project.open(null);

		IJavaProject javaProject = JavaCore.create(project);
		final IClasspathEntry jdk = JavaCore.newLibraryEntry(new Path(System.getProperty("java.home") + "/lib/jrt-fs.jar"), null, null);
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			final IPath path = entry.getPath();
			if (entry.getEntryKind() != IClasspathEntry.CPE_CONTAINER || !path.segment(0).equals(JRE_CONTAINER)) continue;
			IClasspathContainer jre = new IClasspathContainer() {
				public IClasspathEntry[] getClasspathEntries() { return new IClasspathEntry[] { jdk }; }
				public String getDescription() { return "JRE " + System.getProperty("java.version"); }
				public int getKind() { return K_DEFAULT_SYSTEM; }
				public IPath getPath() { return path; }
			};
			JavaCore.setClasspathContainer(path, new IJavaProject[] { javaProject }, new IClasspathContainer[] { jre }, null);
		}
		return javaProject;
	}

	public static void stop() throws Exception {
		ResourcesPlugin.getWorkspace().save(true, null);
		EclipseStarter.shutdown();
	}

	/**
	 * Finds the bundle of a class that the application class loader loaded: the installed bundle
	 * with the Bundle-SymbolicName of the class's jar.
	 */
	public Optional<Bundle> getBundle(Class<?> classFromBundle) {
		CodeSource source = classFromBundle.getProtectionDomain().getCodeSource();
		BundleContext context = EclipseStarter.getSystemBundleContext();
		if (source == null || context == null) return Optional.empty();
		String name = symbolicName(source.getLocation().getPath());
		for (Bundle bundle : context.getBundles()) {
			if (bundle.getSymbolicName().equals(name)) return Optional.of(bundle);
		}
		return Optional.empty();
	}

	private static String symbolicName(String entry) {
		if (!entry.endsWith(".jar")) return null;
		try (JarFile jar = new JarFile(entry)) {
			String name = jar.getManifest() == null ? null : jar.getManifest().getMainAttributes().getValue("Bundle-SymbolicName");
			return name == null ? null : name.split(";")[0].trim();
		} catch (IOException e) {
			return null;
		}
	}
}
