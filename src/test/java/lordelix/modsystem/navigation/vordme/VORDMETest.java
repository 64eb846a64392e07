/*
 * Walks one VOR/DME block through its life. Placing it registers a waypoint keyed by its position
 * in the form [x,y,z], and its screen sets the name and frequency. The values reach the tile and
 * the land-point file once the screen closes, and an Enter on an emptied name leaves the name as
 * it was. Breaking the block clears both the file entry and the waypoint.
 */
package lordelix.modsystem.navigation.vordme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modcore.InstanceList;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.util.Vec3I;

import java.util.HashMap;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

import standin.Host;

@Order(1)
class VORDMETest extends ModTestBase {

    @Test
    void placingRegistersItsScreenSetsNameAndFrequencyAndBreakingUnregisters() throws Exception {
        Host host = host();
        // a new world's empty radio list, read at its load
        LandPointDataFileManager.writeLandPointData(new HashMap<>());
        // The load reads the empty list, so the file checks at 210 and 221 see only this radio.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        BlockPos pos = new BlockPos(203, 64, -7);
        host.place(pos, InstanceList.blockVORDME, host.serverPlayer);
        assertEquals(new Vec3I(203, 64, -7), new WaypointManager().getData("[203,64,-7]").pos);

        host.activate(pos, host.clientPlayer);
        VORDMEGui gui = (VORDMEGui) host.screen();
        // Button 30 starts name entry, the letters go in as typed keys, and '\r' with key code 28
        // ends the entry.
        gui.func_146284_a(new GuiButton(30, 0, 0, ""));
        for (char c : "HND".toCharArray()) gui.func_73869_a(c, 0);
        gui.func_73869_a('\r', 28);
        Mouse.setDWheel(-1);  // inner ring: 40 -> 59 (the step wraps in its block of 20)
        // The wheel step set above is taken during this draw call, at this point measured from the
        // screen centre.
        gui.func_73863_a(gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 40, 0F);
        // The tile and the file are checked only after the screen has closed.
        host.clientPlayer.func_71053_j();

        TileVORDME tile = (TileVORDME) host.serverWorld.func_175625_s(pos);
        assertEquals("HND", tile.getVORDMEName());
        assertEquals(59, tile.getFreqencyID().ID);
        NavRadioData saved = LandPointDataFileManager.LoadLandPointData().get(59).get(new Vec3I(203, 64, -7));
        assertEquals("HND", saved.info);

        // Enter on the emptied name keeps the name
        host.activate(pos, host.clientPlayer);
        ((VORDMEGui) host.screen()).func_146284_a(new GuiButton(30, 0, 0, ""));
        ((VORDMEGui) host.screen()).func_73869_a('\r', 28);
        host.clientPlayer.func_71053_j();
        assertEquals("HND", tile.getVORDMEName());

        host.breakBlock(pos);
        assertTrue(LandPointDataFileManager.LoadLandPointData().isEmpty());
        assertNull(new WaypointManager().getData("[203,64,-7]"));
    }
}
