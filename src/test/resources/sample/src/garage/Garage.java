/*
 * Sample component with public field parked, in a field cycle with Mechanic.
 */
package garage;

public class Garage {
	public Vehicle parked;
	private Mechanic mechanic;

	public void open() {
		parked.drive();
	}
}
