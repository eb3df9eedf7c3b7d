/*
 * Interface marked neither component nor data; its copy gets no annotation.
 */
package garage;

public interface Vehicle {
	void drive();
}
