package lordelix.modcore.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModLordeLix;
import lordelix.modcore.config.APMConfig;
import lordelix.radar.system.RadarSystemServer;
import lordelix.towingcar.EntityTowingCar;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class CommandAPLTest {
	@TempDir
	File dir;

	@Test
	void aplAddsAndRemovesUndetectedNamesInTheConfigAndTheRadarFollows() throws Exception {
		Host host = Host.bare(dir);
		FMLPreInitializationEvent pre = new FMLPreInitializationEvent("lordelix", new File(dir, "config"));
		APMConfig.loadConfig(pre);
		EntityRegistry.registerModEntity(new ResourceLocation(ModLordeLix.MOD_ID, "MototokSPACER250"), EntityTowingCar.class, "MototokSPACER250", 0, ModLordeLix.instance, 30000000, 1, true);
		new FMLServerStartingEvent(host.server).registerServerCommand(new CommandAPL());
		RadarSystemServer.radarDataList.clear();
		host.serverWorld.func_72838_d(new EntityTowingCar(host.serverWorld, 3, 64, 3));
		String name = "lordelix.MototokSPACER250";

		RadarSystemServer.serverTick5s();
		int seen = RadarSystemServer.radarDataList.size();

		host.runCommand("/apl addUndetected " + name);
		assertTrue(new String(Files.readAllBytes(pre.getSuggestedConfigurationFile().toPath()), "UTF-8").contains(name));
		RadarSystemServer.serverTick5s();
		assertEquals(seen - 1, RadarSystemServer.radarDataList.size());

		host.runCommand("/apl removeUndetected " + name);
		assertFalse(new String(Files.readAllBytes(pre.getSuggestedConfigurationFile().toPath()), "UTF-8").contains(name));
		RadarSystemServer.serverTick5s();
		assertEquals(seen, RadarSystemServer.radarDataList.size());

		host.runCommand("/apl add");
		assertTrue(host.chat().get(host.chat().size() - 1).contains("/apl <addUndetected|removeUndetected> <entity name>"), host.chat().toString());
	}
}
