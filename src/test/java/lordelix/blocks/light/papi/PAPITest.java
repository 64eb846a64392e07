/*
 * For each of the five PAPI blocks, settings typed into the PAPI screen must reach the server
 * tile, a second client's tile and a reloaded tile, and the drawn texture must turn from red to
 * white across the mode's colour-switch angle. enter drives one screen field, and seenAt moves the
 * client player to an elevation and returns the texture that draw binds. A second test opens the
 * PAPI GUI id on an approach-light tile and expects no screen.
 */
package lordelix.blocks.light.papi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import lordelix.ModLordeLix;
import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;
import lordelix.modcore.commonver.GuiID;

import java.io.IOException;

import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class PAPITest extends LightsTestBase {
    /**
     * Passes a GuiButton carrying the field id, then each character with key code 0, then
     * character 0 with key code 28 to end the entry.
     */
    private static void enter(PAPIGui gui, int field, String text) throws IOException {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
        gui.func_73869_a((char) 0, 28);
    }

    /** A viewer 20 blocks out along the unit's axis (placed facing yaw 0) at the given elevation angle (radians). */
    private static ResourceLocation seenAt(TilePAPI tile, double pitch) {
        // With the viewer 20 blocks out along z, raising it 20·tan(pitch) above the block centre
        // sets that elevation; pitch 0.05 gives about 1.0 block up.
        EntityPlayer viewer = host().clientPlayer;
        viewer.field_70165_t = POS.func_177958_n() + 0.5;
        viewer.field_70161_v = POS.func_177952_p() + 0.5 + 20;
        viewer.field_70163_u = POS.func_177956_o() + 0.5 + 20 * Math.tan(pitch);
        return draw(tile);
    }

    /** Each unit: the screen sets the slope (Auto also the interval); below slope + offset is red, above white; all survive a reload. */
    @Test
    void everyUnitShowsItsSlopeAndKeepsItsSettings() throws IOException {
        Host host = host();
        host.setWorldTime(18000);
        Block[] blocks = {InstanceList.blockPAPIAuto, InstanceList.blockPAPIL, InstanceList.blockPAPILC, InstanceList.blockPAPICR, InstanceList.blockPAPIR};
        for (int i = 0; i < blocks.length; i++) {
            // The block array and PAPIMode.values() must share an order, so the i-th block places
            // a tile of the i-th mode, which the next assert checks.
            TilePAPI.PAPIMode mode = TilePAPI.PAPIMode.values()[i];
            TilePAPI server = place(blocks[i], 0);
            assertEquals(mode, server.mode);
            PAPIGui gui = (PAPIGui) rightClick();
            TilePAPI client = anotherClientsTile(host, POS);
            enter(gui, 30, "3");
            if (mode == TilePAPI.PAPIMode.Auto) enter(gui, 31, "4.5");
            host.clientPlayer.func_71053_j();

            // Only Auto gets the interval field, so every other mode is expected to keep -1.
            float interval = mode == TilePAPI.PAPIMode.Auto ? 4.5f : -1.0f;
            TilePAPI reloaded = (TilePAPI) host.reload(POS);
            for (TilePAPI tile : new TilePAPI[]{server, client, reloaded}) {
                assertEquals(3.0f, tile.glideSlopeAngDeg, mode.name());
                assertEquals(interval, tile.papiWideInterval, mode.name());
            }
            assertEquals(mode, reloaded.mode);

            // The switch angle comes from the mode and the client's slope in radians, and viewers
            // 0.01 rad below and above it must see red and white.
            double colorSwitch = mode.getColorSwitchAngBase(client.glideSlopeAngRad);
            assertEquals(texture("Red"), seenAt(client, colorSwitch - 0.01), mode.name());
            assertEquals(texture("White"), seenAt(client, colorSwitch + 0.01), mode.name());
        }
    }

    /** The GUI handler opens the PAPI screen only on a PAPI's tile. */
    @Test
    void noScreenOnAnotherTile() {
        Host host = host();
        place(InstanceList.blockApproachLight, 0);
        host.serverPlayer.openGui(ModLordeLix.instance, GuiID.PAPI.getID(), host.serverWorld, POS.func_177958_n(), POS.func_177956_o(), POS.func_177952_p());
        assertNull(host.screen());
    }
}
