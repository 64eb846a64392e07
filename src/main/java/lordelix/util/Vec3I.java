/*
 * Holds a fixed integer 3D position that equals any other with the same coordinates and hashes
 * alike, so a new instance finds a map entry.
 */
package lordelix.util;

public class Vec3I {
	public final int x;
	public final int y;
	public final int z;

	public Vec3I(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Vec3I)) return false;
		Vec3I other = (Vec3I) obj;
		return x == other.x && y == other.y && z == other.z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
