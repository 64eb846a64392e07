package lordelix.blocks.light.approachlight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;

import org.lwjgl.opengl.GL11;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import standin.Host;

@Order(1)
class ApproachLightTest extends LightsTestBase {
    private static void type(ApproachLightGui gui, String text) throws IOException {
        for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
    }

    /** The screen sets count and pitch; closing it sends them to the server and every client; they survive a reload. */
    @Test
    void screenSetsCountAndPitchEverywhere() throws IOException {
        Host host = host();
        ApproachLightTile server = place(InstanceList.blockApproachLight, 0);
        ApproachLightGui gui = (ApproachLightGui) rightClick();
        ApproachLightTile client = anotherClientsTile(host, POS);

        gui.func_146284_a(new GuiButton(30, 0, 0, ""));
        type(gui, "8");
        gui.func_146284_a(new GuiButton(31, 0, 0, ""));
        type(gui, "20.5");
        gui.func_73869_a((char) 0, 1);

        assertNull(host.screen());
        ApproachLightTile reloaded = (ApproachLightTile) host.reload(POS);
        for (ApproachLightTile tile : new ApproachLightTile[]{server, client, reloaded}) {
            assertEquals(8, tile.lineCount);
            assertEquals(20.5f, tile.linePitch);
        }

        // At night the units flash in sequence: unit 0 peaks as unit 4 (half a cycle later) rests.
        host.setWorldTime(18000);
        draw(client);
        int before = GL11.vertexCount;
        draw(client);
        // Every unit draws five steady lights and its flash (one triangle each in the placeholder art).
        assertEquals(8 * 6 * 3, GL11.vertexCount - before);
        assertEquals(240, client.lightValue(1000, 0));
        assertEquals(120, client.lightValue(1000, 4));
    }

    /** Placed at yaw 180, the far unit's lamps are enlarged for a viewer 25 blocks out on both sides of its axis. */
    @Test
    void farLampsShowOnBothSidesOfTheAxis() {
        host().setWorldTime(18000);
        place(InstanceList.blockApproachLight, 180);
        for (int side : new int[]{-4, 4}) {
            // The far unit (the default 5 units, 15 apart) is drawn last, 60 blocks out along z.
            host().clientPlayer.field_70165_t = POS.func_177958_n() + 1 + side;
            host().clientPlayer.field_70161_v = POS.func_177952_p() + 86;
            draw(client());
            assertNotEquals(1, GL11.scaledX);
        }
    }
}
