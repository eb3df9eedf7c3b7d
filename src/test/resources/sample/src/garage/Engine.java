/*
 * Sample component providing start, which Car requires through its engine field.
 */
package garage;

public class Engine {
	private int speed;

	public Engine() {
		speed = 0;
	}

	public void start() {
		speed = 1;
	}
}
