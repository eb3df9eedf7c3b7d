/*
 * Subclass of Car; it becomes data when Car is set data.
 */
package garage;

public class SportsCar extends Car {
}
