package lordelix.blocks.light.runwaydistancemarkerlight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import lordelix.blocks.light.Lights;
import lordelix.modcore.commonver.GuiID;

import java.io.File;
import java.io.IOException;

import net.minecraft.client.gui.GuiButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class RunwayDistanceMarkerTest {
    @TempDir
    File dir;

    private static void enter(RunwayDistanceMarkerGui gui, int field, char digit) throws IOException {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        gui.func_73869_a(digit, 0);
        gui.func_73869_a((char) 0, 28);
    }

    /** The screen sets the left and right digits; they reach server and client, survive a reload and are drawn. */
    @Test
    void digitsReachBothSidesAndAreDrawn() throws IOException {
        Host host = Lights.host(dir);
        TileRunwayDistanceMarkerLight server = Lights.put(host, TileRunwayDistanceMarkerLight::new);
        RunwayDistanceMarkerGui gui = (RunwayDistanceMarkerGui) Lights.open(host, GuiID.RunwayDistanceMarker.getID());
        enter(gui, 30, '4');
        enter(gui, 40, '7');
        host.clientPlayer.func_71053_j();

        TileRunwayDistanceMarkerLight client = Lights.client(host);
        TileRunwayDistanceMarkerLight reloaded = (TileRunwayDistanceMarkerLight) host.reload(Lights.POS);
        for (TileRunwayDistanceMarkerLight tile : new TileRunwayDistanceMarkerLight[]{server, client, reloaded}) {
            assertEquals(4, tile.getNumL());
            assertEquals(7, tile.getNumR());
        }

        // The test art gives digit 4 three vertices and digit 7 six; the others have none.
        host.setWorldTime(18000);
        int before = Tessellator1710.instance.drawnVertexCount;
        Lights.draw(client);
        assertEquals(9, Tessellator1710.instance.drawnVertexCount - before);
    }
}
