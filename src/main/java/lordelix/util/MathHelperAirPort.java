/*
 * Wraps angles into fixed ranges for degrees and radians.
 */
package lordelix.util;

public class MathHelperAirPort {
	/** 0 to 359 */
	public static int floor360(int ang) {
		return Math.floorMod(ang, 360);
	}

	/** 0 (included) to 360 (excluded) */
	public static double wrapAngleTo360_double(double ang) {
		ang %= 360.0;
		// Java's % keeps the sign, so -30 stays -30 after it and is returned as 330.
		return ang < 0 ? ang + 360.0 : ang;
	}

	/** -PI (included) to PI (excluded) */
	public static double wrapAngleToPI_double(double rad) {
		rad %= Math.PI * 2;
		if (rad >= Math.PI) rad -= Math.PI * 2;
		if (rad < -Math.PI) rad += Math.PI * 2;
		return rad;
	}
}
