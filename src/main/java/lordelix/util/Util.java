package lordelix.util;

import net.minecraft.util.EnumFacing;

public class Util {
	/**
	 * Wraps into 1..36, with 0 and multiples of 36 mapping to 36.
	 */
	public static int floor36(int ang36) {
		int ret = Math.floorMod(ang36, 36);
		return ret == 0 ? 36 : ret;
	}

	/**
	 * The GL rotation (degrees, 0..359) that turns a model facing south to the given horizontal
	 * facing; the yaw of a facing is its horizontal index times 90 and GL turns the other way.
	 */
	public static int angDegFromFacing_GL(EnumFacing facing) {
		return Math.floorMod(-facing.func_176736_b() * 90, 360);
	}
}
