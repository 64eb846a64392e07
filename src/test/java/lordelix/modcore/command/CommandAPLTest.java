/*
 * Runs /apl against the config file in the run directory and uses a radar scan to see the effect.
 * Adding a towing car's name to the undetected list drops one radar entry. Removing the name, even
 * when the file lists it twice, restores the count. An incomplete command must answer with the
 * usage line.
 */
package lordelix.modcore.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modcore.config.APMConfig;
import lordelix.radar.system.RadarSystemServer;
import lordelix.towingcar.EntityTowingCar;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

/** /apl as the started mod registered it, editing the config file the start wrote. */
@Order(1)
class CommandAPLTest extends ModTestBase {
	@Test
	void aplAddsAndRemovesUndetectedNamesInTheConfigAndTheRadarFollows() throws Exception {
		Host host = host();
		File config = new File(host.runDir, "config/lordelix.cfg");
		RadarSystemServer.radarDataList.clear();
		host.serverWorld.func_72838_d(new EntityTowingCar(host.serverWorld, 3, 64, 3));
		String name = "lordelix.MototokSPACER250";

		// The count after one scan with the car spawned is the baseline that each later scan is
		// measured against.
		RadarSystemServer.serverTick5s();
		int seen = RadarSystemServer.radarDataList.size();

		host.runCommand("/apl addUndetected " + name);
		assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains(name));
		RadarSystemServer.serverTick5s();
		assertEquals(seen - 1, RadarSystemServer.radarDataList.size());

		// the name listed twice in the config file: removing drops both
		Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), "UTF-8").replace(name, name + "\n" + name).getBytes("UTF-8"));
		// The file was changed outside the config object, so it is reloaded before the remove
		// command reads it.
		APMConfig.INSTANCE.getConfig().load();
		host.runCommand("/apl removeUndetected " + name);
		assertFalse(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains(name));
		RadarSystemServer.serverTick5s();
		assertEquals(seen, RadarSystemServer.radarDataList.size());

		host.runCommand("/apl add");
		assertTrue(host.chat().get(host.chat().size() - 1).contains("/apl <addUndetected|removeUndetected> <entity name>"), host.chat().toString());
	}
}
