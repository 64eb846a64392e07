package lordelix.blocks.light.papi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import lordelix.blocks.light.Lights;
import lordelix.blocks.light.approachlight.ApproachLightTile;
import lordelix.modcore.commonver.GuiID;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class PAPITest {
    @TempDir
    File dir;

    private static final ResourceLocation RED = new ResourceLocation("lordelix", "Red.png");
    private static final ResourceLocation WHITE = new ResourceLocation("lordelix", "White.png");

    private static void enter(PAPIGui gui, int field, String text) throws IOException {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
        gui.func_73869_a((char) 0, 28);
    }

    /** A viewer 20 blocks out along the unit's axis at the given elevation angle (radians). */
    private static ResourceLocation seenAt(Host host, TilePAPI tile, double pitch) {
        EntityPlayer viewer = host.clientPlayer;
        viewer.field_70165_t = Lights.POS.func_177958_n() + 0.5;
        viewer.field_70161_v = Lights.POS.func_177952_p() + 0.5 + 20;
        viewer.field_70163_u = Lights.POS.func_177956_o() + 0.5 + 20 * Math.tan(pitch);
        return Lights.draw(tile);
    }

    /** Each unit: the screen sets the slope (Auto also the interval); below slope + offset is red, above white; all survive a reload. */
    @Test
    void everyUnitShowsItsSlopeAndKeepsItsSettings() throws IOException {
        Host host = Lights.host(dir);
        host.setWorldTime(18000);
        for (TilePAPI.PAPIMode mode : TilePAPI.PAPIMode.values()) {
            TilePAPI server = Lights.put(host, () -> new TilePAPI(mode));
            server.setBaseAngle(180);
            TilePAPI client = Lights.client(host);
            client.setBaseAngle(180);
            PAPIGui gui = (PAPIGui) Lights.open(host, GuiID.PAPI.getID());
            enter(gui, 30, "3");
            if (mode == TilePAPI.PAPIMode.Auto) enter(gui, 31, "4.5");
            host.clientPlayer.func_71053_j();

            float interval = mode == TilePAPI.PAPIMode.Auto ? 4.5f : -1.0f;
            TilePAPI reloaded = (TilePAPI) host.reload(Lights.POS);
            for (TilePAPI tile : new TilePAPI[]{server, client, reloaded}) {
                assertEquals(3.0f, tile.glideSlopeAngDeg, mode.name());
                assertEquals(interval, tile.papiWideInterval, mode.name());
            }
            assertEquals(mode, reloaded.mode);

            double colorSwitch = mode.getColorSwitchAngBase(client.glideSlopeAngRad);
            assertEquals(RED, seenAt(host, client, colorSwitch - 0.01), mode.name());
            assertEquals(WHITE, seenAt(host, client, colorSwitch + 0.01), mode.name());
        }
    }

    /** The handler opens the PAPI screen only on a PAPI's tile. */
    @Test
    void noScreenOnAnotherTile() {
        Host host = Lights.host(dir);
        Lights.put(host, ApproachLightTile::new);
        assertNull(Lights.open(host, GuiID.PAPI.getID()));
    }
}
