package lordelix.modcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class APMKeyConfigTest {
	/** The towing car's driver screen looks the keys up under these names. */
	@Test
	void defaultsGiveEachTowingCarActionItsKey() {
		APMKeyConfig.setKeyConfigDefaults();
		assertEquals(57, APMKeyConfig.getKeyidFromName("Drive_Brake"));
		assertEquals(29, APMKeyConfig.getKeyidFromName("Drive_CameraReset"));
		assertEquals(24, APMKeyConfig.getKeyidFromName("TowingCarDrive_Open"));
		assertEquals(46, APMKeyConfig.getKeyidFromName("TowingCarDrive_Close"));
		assertEquals(25, APMKeyConfig.getKeyidFromName("TowingCarDrive_PickUp"));
		assertEquals(19, APMKeyConfig.getKeyidFromName("TowingCarDrive_Release"));
	}
}
