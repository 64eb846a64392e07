/*
 * Drives the ground sign's screen as the user and checks the typed settings on the client tile
 * from `anotherClientsTile` and on the reloaded server tile. Button ids pick a field, typed keys
 * with Enter commit it, and the screen filters or clamps what is entered. The renderer's model is
 * then drawn with its plate part and the colour set's font replaced by loggers, so the log shows
 * the plate and then the sign's text. A second test moves the server player away while the screen
 * is open and checks that nothing is stored anywhere.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.blocks.facility.guidepanel.EnumColorSet;
import lordelix.font.lwjgfont.LWJGFont;
import lordelix.modcore.InstanceList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

@Order(1)
class GroundSineTest extends ModTestBase {
    @Test
    void screenSetsTheSignEverywhereAndTheModelDrawsItInTheSetsFont() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(3, 64, 3);
        host.place(pos, InstanceList.blockGroundSine, host.serverPlayer);

        assertTrue(host.activate(pos, host.clientPlayer));
        GroundSineGui gui = (GroundSineGui) host.screen();
        GroundSineTile client = anotherClientsTile(host, pos);
        // Id 30 is the text field, 41 the colour set, 1 and 2 the width and height, and 11 and 12
        // the width and height offsets, going by the values asserted below.
        Facilities.click(gui, 30);
        Facilities.type(gui, "A-1 b\n");          // only letters and digits are taken
        Facilities.click(gui, 41);               // Yellow_Black
        Facilities.click(gui, 1);
        Facilities.type(gui, "25\n");            // width past 20 stops at 20
        Facilities.click(gui, 2);
        Facilities.type(gui, "0.1\n");           // height under 0.25 stops at 0.25
        Facilities.click(gui, 11);
        // The first `'-'` is kept and the `'.'` after it is refused. The value ends as -15, so
        // that `'-'` survives the first Enter and joins the 15 typed after it.
        Facilities.type(gui, "-.\n15\n");       // a point needs a digit first; two digits after the minus
        Facilities.click(gui, 12);
        Facilities.type(gui, "-3.5\n");
        host.clientPlayer.func_71053_j();

        // The same values must hold on the other client's live tile and after the server tile is
        // saved and loaded.
        for (GroundSineTile tile : new GroundSineTile[]{client, (GroundSineTile) host.reload(pos)}) {
            assertEquals("A1b", tile.getText());
            assertEquals(EnumColorSet.Yellow_Black, tile.getColor());
            assertEquals(20f, tile.getWidth());
            assertEquals(0.25f, tile.getHeight());
            assertEquals(-15f, tile.widthOffset);
            assertEquals(-3.5f, tile.heightOffset);
        }

        List<String> log = new ArrayList<>();
        GroundSineModel model = Facilities.get(ClientRegistry.rendererFor(client), "model");
        model.model = Facilities.part(log, "plate");
        LWJGFont font = EnumColorSet.Yellow_Black.font;
        // The font lives on the shared enum constant, so it is swapped by reflection and put back
        // in `finally`. Otherwise every later test would draw with this logger.
        Facilities.set(EnumColorSet.Yellow_Black, "font", new LWJGFont(new int[95], 30, 0, 0, 0) {
            @Override
            public void drawString(String text, float x, float y, float z) { log.add("text " + text); }
        });
        try {
            Facilities.draw(client);
        } finally {
            Facilities.set(EnumColorSet.Yellow_Black, "font", font);
        }
        // The plate is drawn whole before the text, and the text is drawn once, already filtered
        // to "A1b".
        assertEquals("[plate, text A1b]", log.toString());
    }

    @Test
    void theServerTakesNoSettingFromAUserOutOfReachOfTheSign() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(3, 64, 9);
        host.place(pos, InstanceList.blockGroundSine, host.serverPlayer);

        assertTrue(host.activate(pos, host.clientPlayer));
        GroundSineGui gui = (GroundSineGui) host.screen();
        GroundSineTile client = anotherClientsTile(host, pos);
        // The sign's block centre is at z = 9.5, so z = 17.5 puts the player 8 blocks off while
        // the screen stays open.
        host.serverPlayer.func_70107_b(3.5, 65, 17.5);   // carried 8 blocks off with the screen open
        Facilities.click(gui, 30);
        Facilities.type(gui, "AB\n");
        host.clientPlayer.func_71053_j();

        // Both the reloaded server tile and the other client's tile keep the empty text, so the
        // refused update never reached either side.
        assertEquals("", ((GroundSineTile) host.reload(pos)).getText());
        assertEquals("", client.getText());
    }
}
