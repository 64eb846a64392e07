/*
 * Checks how the angle helpers wrap their input: degrees into one turn, runway numbers into 1 to
 * 36, radians into plus or minus π, and a facing into a model angle.
 */
package lordelix.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.util.EnumFacing;

import org.junit.jupiter.api.Test;

class AngleWrapTest {
	@Test
	void degreesWrapIntoOneTurn() {
		// -10 wraps to 350, and 720, which is two full turns, wraps to 0.
		assertEquals(350, MathHelperAirPort.floor360(-10));
		assertEquals(0, MathHelperAirPort.floor360(720));
		assertEquals(270.5, MathHelperAirPort.wrapAngleTo360_double(-89.5), 1e-9);
		assertEquals(10.0, MathHelperAirPort.wrapAngleTo360_double(370.0), 1e-9);
		// runway numbers run 1..36: 0 and 36 are 36
		assertEquals(36, Util.floor36(0));
		assertEquals(35, Util.floor36(-1));
	}

	@Test
	void radiansWrapIntoPlusMinusPi() {
		assertEquals(-Math.PI / 2, MathHelperAirPort.wrapAngleToPI_double(Math.PI * 1.5), 1e-9);
		assertEquals(Math.PI / 2, MathHelperAirPort.wrapAngleToPI_double(-Math.PI * 1.5), 1e-9);
		// π itself maps to -π, so the range runs from -π inclusive to π exclusive.
		assertEquals(-Math.PI, MathHelperAirPort.wrapAngleToPI_double(Math.PI), 1e-9);
	}

	@Test
	void facingTurnsTheModelOppositeToItsYaw() {
		assertEquals(0, Util.angDegFromFacing_GL(EnumFacing.SOUTH));
		assertEquals(270, Util.angDegFromFacing_GL(EnumFacing.WEST));
		assertEquals(90, Util.angDegFromFacing_GL(EnumFacing.EAST));
	}
}
