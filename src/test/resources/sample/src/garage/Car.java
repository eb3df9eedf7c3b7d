/*
 * Sample component whose drive calls Engine.start, the only communication found.
 */
package garage;

public class Car implements Vehicle {
	private Engine engine;

	public Car() {
		engine = new Engine();
	}

	static class Key {
	}

	public void drive() {
		engine.start();
	}
}
