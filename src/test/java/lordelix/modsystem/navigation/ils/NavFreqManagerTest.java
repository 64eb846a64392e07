/*
 * Checks the path radio data takes for navigation on the shared test host. A VOR/DME tile's
 * setDatas on the server writes its entry to the land-point file, a world load reads that file,
 * and switching the nav mode to NAV fills the client map, which the test reads by reflection. A
 * chunk load drops saved entries whose tile is gone, and getActiveILS picks among the localizers
 * on one frequency. Each test breaks the block it placed or rewrites the file it relies on.
 */
package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modcore.InstanceList;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.util.Vec3I;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class NavFreqManagerTest extends ModTestBase {

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, HashMap<Vec3I, NavRadioData>> clientMap() throws ReflectiveOperationException {
        // The client map is a private static field, so reflection reads it with a null receiver.
        // Its outer key is the frequency ID and its inner key is the radio's position.
        Field f = NavFreqManager.class.getDeclaredField("navUseMapCli");
        f.setAccessible(true);
        return (HashMap<Integer, HashMap<Vec3I, NavRadioData>>) f.get(null);
    }

    @Test
    void serverSavesOnChangeLoadsOnWorldLoadAndANavClientGetsEveryEntry() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(210, 64, -20);
        host.place(pos, InstanceList.blockVORDME, host.serverPlayer);
        TileVORDME vor = (TileVORDME) host.serverWorld.func_175625_s(pos);
        vor.setDatas("HND", new FrequencyID(5), Side.SERVER);
        assertEquals("HND", LandPointDataFileManager.LoadLandPointData().get(5).get(new Vec3I(210, 64, -20)).info);

        // The world load reads the file that setDatas wrote. The client map is expected to hold
        // the entry only after the mode has gone OFF and then NAV.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        CommandILSManager.setNavMode(EnumNavMode.OFF);
        CommandILSManager.setNavMode(EnumNavMode.NAV);
        NavRadioData got = clientMap().get(5).get(new Vec3I(210, 64, -20));
        assertEquals("HND", got.info);
        assertEquals(5, got.frequencyID.ID);
        // The block is broken so that the radio does not stay in the host the tests share.
        host.breakBlock(pos);
    }

    @Test
    void aSavedEntryWhoseRadioIsGoneIsDroppedWhenItsChunkLoads() {
        Host host = host();
        LandPointDataFileManager.writeLandPointData(new HashMap<>());  // a new world's empty radio list
        TileVORDME vor = new TileVORDME();
        // The tile is set without its block and then removed at 67, which leaves a saved entry
        // with no radio behind it. The world load at 68 still keeps that entry.
        host.serverWorld.func_175690_a(new BlockPos(240, 64, 40), vor);
        vor.setDatas("X", new FrequencyID(9), Side.SERVER);
        host.serverWorld.func_175713_t(new BlockPos(240, 64, 40));
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        assertEquals(1, LandPointDataFileManager.LoadLandPointData().get(9).size());

        // Chunk 15,2 spans x 240 to 255 and z 32 to 47, so it holds 240,64,40, and its load drops
        // the entry.
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new Chunk(host.serverWorld, 15, 2)));
        assertTrue(LandPointDataFileManager.LoadLandPointData().isEmpty());
    }

    @Test
    void theLocalizerNearestItsCentreLineIsUsedAndARunwayIsFlownFromEitherEnd() {
        Host host = host();
        // glide is the height gained over 100 blocks at the approach angle, so a player 100 blocks
        // out at y 65.5 plus glide is on the slope.
        double glide = 100 * Math.tan(CommandILSManager.ilsApproachAngRad);
        // two runways on frequency 11, the player 10 blocks right of one and 20 left of the other
        NavFreqManager.Companion.setUserData(new BlockPos(1000, 64, 100), new ILSData(1000, 64, 100, 0, "", new FrequencyID(11)), Side.SERVER);
        NavFreqManager.Companion.setUserData(new BlockPos(1030, 64, 100), new ILSData(1030, 64, 100, 0, "", new FrequencyID(11)), Side.SERVER);
        host.serverPlayer.func_70012_b(1010.5, 65.5 + glide, 0.5, 0F, 0F);
        ILSUseDataSet got = NavFreqManager.Companion.getActiveILS(host.serverPlayer, new FrequencyID(11));
        assertEquals(1000.0, got.getPos().x);
        // The player at x 1010.5, z 0.5 is 10 blocks to the side of the block centre 1000.5,100.5
        // and 100 blocks back from it. The expected angle is therefore atan2(100, -10) - π/2,
        // about 0.0997 rad.
        assertEquals(Math.atan2(100, -10) - Math.PI / 2, got.getDiffPosYaw(), 1e-9);

        // a 45 degree runway, the player on its centre line beyond the far end
        NavFreqManager.Companion.setUserData(new BlockPos(2000, 64, 0), new ILSData(2000, 64, 0, 45, "", new FrequencyID(12)), Side.SERVER);
        // d is about 70.71, so the offset (-d, +d) puts the player 100 blocks from 2000.5,0.5
        // along the 45 degree line, where the expected yaw difference is 0.
        double d = 100 / Math.sqrt(2);
        host.serverPlayer.func_70012_b(2000.5 - d, 65.5 + glide, 0.5 + d, 0F, 0F);
        got = NavFreqManager.Companion.getActiveILS(host.serverPlayer, new FrequencyID(12));
        assertNotNull(got);
        assertEquals(0.0, got.getDiffPosYaw(), 1e-9);
    }
}
