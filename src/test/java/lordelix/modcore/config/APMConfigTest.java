/*
 * Runs APMConfig.loadConfig against a fresh temporary directory. The first load writes defaults to
 * lordelix.cfg. A hand edit with ApproachAng 120 and ILSWideAng 3.0 is read back clamped, and a
 * file that cannot be parsed is replaced by defaults again. The resulting angles must also appear
 * in CommandILSManager.
 */
package lordelix.modcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.modsystem.navigation.ils.CommandILSManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APMConfigTest {
	@TempDir
	File dir;

	/**
	 * Each call loads the config from dir again and returns the file text as it stands after that
	 * load.
	 */
	private String load() throws IOException {
		APMConfig.loadConfig(new FMLPreInitializationEvent("lordelix", dir));
		return new String(Files.readAllBytes(new File(dir, "lordelix.cfg").toPath()), StandardCharsets.UTF_8);
	}

	private void write(String text) throws IOException {
		Files.write(new File(dir, "lordelix.cfg").toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Defaults are written first; values out of range are clamped; an unreadable file is made anew. */
	@Test
	void firstLoadWritesDefaultsLaterLoadsClampAndABrokenFileIsRebuilt() throws IOException {
		String text = load();
		assertTrue(text.contains("I:ApproachAng=5"));
		assertTrue(text.contains("B:UseWeightModel=true"));
		assertTrue(text.contains("ILSWideAng=0.35"));
		assertTrue(text.contains("MushroomCow"));

		write(text.replace("ApproachAng=5", "ApproachAng=120").replace("ILSWideAng=0.35", "ILSWideAng=3.0"));
		assertTrue(load().contains("I:ApproachAng=90"));
		assertEquals(90, APMConfig.INSTANCE.getApproachAng());
		assertEquals(Math.toRadians(90), CommandILSManager.ilsApproachAngRad, 1e-9);
		// 120 degrees comes back as 90, held in radians as Math.toRadians(90), and 3.0 rad comes
		// back as 1.57.
		assertEquals(1.57, CommandILSManager.ilsWideAngRad, 1e-6);

		write("general {\n    this is no setting\n");
		assertTrue(load().contains("I:ApproachAng=5"));
		assertEquals(5.0, CommandILSManager.ilsApproachAngDeg);
		assertEquals(0.35, CommandILSManager.ilsWideAngRad, 1e-6);

		APMConfig.INSTANCE.setILSWideAngRad(0.5);
		assertEquals(0.5, APMConfig.INSTANCE.getILSWideAngRad(), 1e-6);
	}
}
