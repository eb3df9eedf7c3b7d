/*
 * Sample component whose single private field closes the cycle with Garage.
 */
package garage;

public class Mechanic {
	private Garage garage;
}
