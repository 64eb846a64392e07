package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.NavHost;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.util.Vec3I;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class NavFreqManagerTest {

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, HashMap<Vec3I, NavRadioData>> clientMap() throws ReflectiveOperationException {
        Field f = NavFreqManager.class.getDeclaredField("navUseMapCli");
        f.setAccessible(true);
        return (HashMap<Integer, HashMap<Vec3I, NavRadioData>>) f.get(null);
    }

    @Test
    void serverSavesOnChangeLoadsOnWorldLoadAndANavClientGetsEveryEntry(@TempDir File dir) throws Exception {
        Host host = NavHost.start(dir);
        TileVORDME vor = new TileVORDME();
        host.serverWorld.func_175690_a(new BlockPos(10, 64, -20), vor);
        vor.setDatas("HND", new FrequencyID(5), Side.SERVER);
        assertEquals("HND", LandPointDataFileManager.LoadLandPointData().get(5).get(new Vec3I(10, 64, -20)).info);

        NavFreqManager.Companion.loadUseMapSerFromFile();
        CommandILSManager.setNavMode(EnumNavMode.OFF);
        CommandILSManager.setNavMode(EnumNavMode.NAV);
        NavRadioData got = clientMap().get(5).get(new Vec3I(10, 64, -20));
        assertEquals("HND", got.info);
        assertEquals(5, got.frequencyID.ID);
    }

    @Test
    void aSavedEntryWhoseRadioIsGoneIsDroppedWhenItsChunkLoads(@TempDir File dir) {
        Host host = NavHost.start(dir);
        TileVORDME vor = new TileVORDME();
        host.serverWorld.func_175690_a(new BlockPos(40, 64, 40), vor);
        vor.setDatas("X", new FrequencyID(9), Side.SERVER);
        host.serverWorld.func_175713_t(new BlockPos(40, 64, 40));
        NavFreqManager.Companion.loadUseMapSerFromFile();
        assertEquals(1, LandPointDataFileManager.LoadLandPointData().get(9).size());

        MinecraftForge.EVENT_BUS.register(NavFreqManager.Companion.getINSTANCE());
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new Chunk(host.serverWorld, 2, 2)));
        assertTrue(LandPointDataFileManager.LoadLandPointData().isEmpty());
    }
}
