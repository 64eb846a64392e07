/*
 * Holds a fixed 3D point of doubles, compared by identity.
 */
package lordelix.util;

public class Vec3D {
	public final double x;
	public final double y;
	public final double z;

	public Vec3D(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
