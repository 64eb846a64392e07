/*
 * Holds a fixed 2D point of doubles, compared by identity.
 */
package lordelix.util;

public class Vec2D {
	public final double x;
	public final double y;

	public Vec2D(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
