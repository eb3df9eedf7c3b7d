/*
 * Checks the rules of TypesTable on the table that a real run on the sample builds. The analysis
 * is run again before each test and the table is read afterwards, so a change that one test makes,
 * such as setDataType, is made on the table of that test's own run.
 */
package pellarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import workbench.Sample;

/**
 * The table's rules, on the table that a run on the sample project builds.
 */
public class TypesTableTest {

	private TypesTable table;

	@Before
	public void analyse() throws Exception {
		Sample.analyse();
		table = ASTActionDelegate.getTable();
	}

	@Test
	public void setDataTypePropagatesDataToTheSubclasses() {
		assertTrue(table.isComponentType("garage.SportsCar"));
		// Marking Car as data must also mark its subclass SportsCar, while the unrelated Engine
		// stays a component.
		table.setDataType("garage.Car");
		assertTrue(table.isDataType("garage.SportsCar"));
		assertTrue(table.isComponentType("garage.Engine"));
	}

	@Test
	public void inheritsFromDataFollowsTheSupernames() {
		assertTrue(table.inheritsFromData("garage.SportsCar", "garage.Car"));
		assertFalse(table.inheritsFromData("garage.Car", "garage.SportsCar"));
		// A type does not count as inheriting from itself.
		assertFalse(table.inheritsFromData("garage.Car", "garage.Car"));
		// java.lang.Object counts as a supername of Car, though Car names no superclass.
		assertTrue(table.inheritsFromData("garage.Car", "java.lang.Object"));
	}

	@Test
	public void checkCycleReportsTheFieldCycleOnly() {
		Vector<String> cycle = table.checkCycle();
		assertEquals(1, cycle.size());
		// Garage and Mechanic hold fields of each other's type; only one of them is reported, and
		// which one is not fixed.
		assertTrue(Arrays.asList("garage.Garage", "garage.Mechanic").contains(cycle.get(0)));
		assertTrue(table.get(cycle.get(0)).isCycle());
		assertFalse(table.get("garage.Car").isCycle());
	}

	@Test
	public void checkPublicFieldsReportsTheComponentWithABarePublicField() {
		// Garage's field parked is public; Mechanic's only field is private, so only Garage is
		// listed.
		assertEquals(Arrays.asList("garage.Garage"), table.checkPublicFields());
	}
}
