package lordelix.modcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.ModTestBase;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class APMKeyConfigTest extends ModTestBase {
	/** The defaults the start sets; the towing car's driver screen looks the keys up under these names. */
	@Test
	void defaultsGiveEachTowingCarActionItsKey() {
		host();
		assertEquals(57, APMKeyConfig.getKeyidFromName("Drive_Brake"));
		assertEquals(29, APMKeyConfig.getKeyidFromName("Drive_CameraReset"));
		assertEquals(24, APMKeyConfig.getKeyidFromName("TowingCarDrive_Open"));
		assertEquals(46, APMKeyConfig.getKeyidFromName("TowingCarDrive_Close"));
		assertEquals(25, APMKeyConfig.getKeyidFromName("TowingCarDrive_PickUp"));
		assertEquals(19, APMKeyConfig.getKeyidFromName("TowingCarDrive_Release"));
	}
}
