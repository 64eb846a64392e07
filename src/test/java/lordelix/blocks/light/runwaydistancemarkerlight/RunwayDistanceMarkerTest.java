package lordelix.blocks.light.runwaydistancemarkerlight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import standin.Host;

@Order(1)
class RunwayDistanceMarkerTest extends LightsTestBase {
    private static void enter(RunwayDistanceMarkerGui gui, int field, String typed) throws IOException {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        for (char c : typed.toCharArray()) gui.func_73869_a(c, 0);
        gui.func_73869_a((char) 0, 28);
    }

    /** The screen sets the left and right digits; they reach server and client, survive a reload and are drawn. */
    @Test
    void digitsReachBothSidesAndAreDrawn() throws IOException {
        Host host = host();
        TileRunwayDistanceMarkerLight server = place(InstanceList.blockRunwayDistanceMarkerLight, 0);
        RunwayDistanceMarkerGui gui = (RunwayDistanceMarkerGui) rightClick();
        TileRunwayDistanceMarkerLight client = anotherClientsTile(host, POS);
        enter(gui, 30, "4");
        enter(gui, 40, "7");
        host.clientPlayer.func_71053_j();

        TileRunwayDistanceMarkerLight reloaded = (TileRunwayDistanceMarkerLight) host.reload(POS);
        for (TileRunwayDistanceMarkerLight tile : new TileRunwayDistanceMarkerLight[]{server, client, reloaded}) {
            assertEquals(4, tile.getNumL());
            assertEquals(7, tile.getNumR());
        }

        // The test art gives digit 4 three vertices and digit 7 six; the others have none.
        host.setWorldTime(18000);
        int before = GL11.vertexCount;
        draw(client);
        assertEquals(9, GL11.vertexCount - before);
    }

    /** A letter typed into the field is not taken: the digit stays and the marker still draws. */
    @Test
    void letterLeavesTheDigit() throws IOException {
        TileRunwayDistanceMarkerLight server = place(InstanceList.blockRunwayDistanceMarkerLight, 0);
        RunwayDistanceMarkerGui gui = (RunwayDistanceMarkerGui) rightClick();
        enter(gui, 30, "4A");
        host().clientPlayer.func_71053_j();
        assertEquals(4, server.getNumL());
        draw(anotherClientsTile(host(), POS));
    }
}
