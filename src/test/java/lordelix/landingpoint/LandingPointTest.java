/*
 * Takes one landing-point block through its life. It is placed in a world whose saved radio list
 * is empty, and it opens no screen while another item is held. With the block's own item in hand,
 * the screen stores the airport, runway heading, side, glide slope and a frequency raised twice,
 * and both the reloaded tile and the saved list show them. A sync packet then changes the tile and
 * reaches the client, one sent from 30 blocks away changes nothing, and breaking the block empties
 * the saved list.
 */
package lordelix.landingpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modcore.InstanceList;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.util.Vec3I;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Random;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

import standin.Host;

@Order(1)
class LandingPointTest extends ModTestBase {

    /**
     * The '.' goes with key code 83 and every other character with 0, and '\r' with code 28 ends
     * the entry.
     */
    private static void type(LandingPointGui gui, int field, String text) throws Exception {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        for (char c : text.toCharArray()) gui.func_73869_a(c, c == '.' ? 83 : 0);
        gui.func_73869_a('\r', 28);
    }

    @Test
    void usableWhileHeldItsScreenRegistersTheILSAndBreakingUnregisters() throws Exception {
        Host host = host();
        // a new world's empty radio list, read at its load
        LandPointDataFileManager.writeLandPointData(new HashMap<>());
        // Writing an empty map before posting the load means the later checks on ids 2 and 3 see
        // only this test's data.
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.serverWorld));
        BlockLandingPoint block = (BlockLandingPoint) InstanceList.blockLandingPoint;
        BlockPos pos = new BlockPos(220, 64, 0);
        host.place(pos, block, host.serverPlayer);

        // hidden while another item is held: a click opens nothing
        block.func_180655_c(host.clientWorld.func_180495_p(pos), host.clientWorld, pos, new Random());
        host.activate(pos, host.clientPlayer);
        assertNull(host.screen());

        host.clientPlayer.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(new ItemBlock(block)));
        block.func_180655_c(host.clientWorld.func_180495_p(pos), host.clientWorld, pos, new Random());
        host.activate(pos, host.clientPlayer);
        LandingPointGui gui = (LandingPointGui) host.screen();
        type(gui, 30, "RJTT");
        type(gui, 31, "340");
        gui.func_146284_a(new GuiButton(43, 0, 0, ""));  // side C
        type(gui, 33, "3.5");
        // The wheel step and the inner-ring click both aim 100 right of and 40 below the screen
        // centre, and together they lead to frequency id 2 after the reload.
        Mouse.setDWheel(1);  // over the frequency knob: one step up
        gui.func_73863_a(gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 40, 0F);
        // The click method is looked up on GuiScreen by reflection and made accessible so the test
        // can call it directly.
        Method click = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        click.setAccessible(true);
        click.invoke(gui, gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 40, 0);  // a click on its inner ring: one step up
        host.clientPlayer.func_71053_j();

        TileLandingPoint tile = (TileLandingPoint) host.reload(pos);
        assertEquals("RJTT", tile.getAirportName());
        assertEquals(340, tile.getRunwayDegree());
        assertEquals(EnumRunwaySide.C, tile.getRunwaySide());
        assertEquals(3.5, tile.getGlideSlopeDegree());
        assertEquals(2, tile.getILSFreqID().ID);
        // The saved data is keyed first by frequency id and then by block position, and the stored
        // ILSData keeps the 340 degree heading.
        assertEquals(340.0, ((ILSData) LandPointDataFileManager.LoadLandPointData().get(2).get(new Vec3I(220, 64, 0))).AngDeg);
        // another player's change reaches the server and is relayed to this client
        PacketHandlerAPM.sendPacketServer(new LandingPointSync(tile, "RJAA", 160, EnumRunwaySide.L, 3.0, new FrequencyID(2)));
        assertEquals("RJAA", ((TileLandingPoint) host.clientWorld.func_175625_s(pos)).getAirportName());
        // one out of reach of the block changes nor registers anything there
        host.serverPlayer.func_70107_b(220.5, 65, 30.5);
        PacketHandlerAPM.sendPacketServer(new LandingPointSync(tile, "RJBB", 60, EnumRunwaySide.R, 3.0, new FrequencyID(3)));
        assertEquals("RJAA", ((TileLandingPoint) host.serverWorld.func_175625_s(pos)).getAirportName());
        assertNull(LandPointDataFileManager.LoadLandPointData().get(3));

        // the outline is drawn around the block
        assertEquals(220.0, block.func_180640_a(host.clientWorld.func_180495_p(pos), host.clientWorld, pos).field_72340_a);

        host.breakBlock(pos);
        assertTrue(LandPointDataFileManager.LoadLandPointData().isEmpty());
        // Empties the main hand again after the block item was put there above.
        host.clientPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
    }
}
