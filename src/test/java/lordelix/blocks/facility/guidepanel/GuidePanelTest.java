/*
 * Sets a guide panel's text and colour through its screen and checks them on another client's tile
 * and on the reloaded server tile. The text is typed without Enter, and the colour button and
 * closing the screen must still keep it. The renderer's model then gets a logging panel part and a
 * logging black font, and one draw must show the text in that font and the panel's body part.
 */
package lordelix.blocks.facility.guidepanel;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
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
class GuidePanelTest extends ModTestBase {
    @Test
    void screenSetsThePanelEverywhereAndTheModelDrawsIt() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(0, 64, 5);
        host.place(pos, InstanceList.blockGuidePanel, host.serverPlayer);

        assertTrue(host.activate(pos, host.clientPlayer));
        GuidePanelGui gui = (GuidePanelGui) host.screen();
        TileGuidePanel client = anotherClientsTile(host, pos);
        Facilities.click(gui, 30);
        // No Enter follows, so "B2" is only pending in the field when the colour button is clicked
        // and the screen closes.
        Facilities.type(gui, "B2");
        Facilities.click(gui, 41);               // Yellow_Black; the typed text is kept on closing
        host.clientPlayer.func_71053_j();

        for (TileGuidePanel tile : new TileGuidePanel[]{client, (TileGuidePanel) host.reload(pos)}) {
            assertEquals("B2", tile.getText());
            assertEquals(EnumColorSet.Yellow_Black, tile.getColor());
        }

        List<String> log = new ArrayList<>();
        GuidePanelModel model = Facilities.get(ClientRegistry.rendererFor(client), "model");
        // `model` and `fontBlack` are fields of this renderer's own model instance, so unlike the
        // shared enum font in the ground sign test they need no restoring.
        model.model = Facilities.part(log, "panel");
        model.fontBlack = new LWJGFont(new int[95], 30, 0, 0, 0) {
            @Override
            public void drawString(String text, float x, float y, float z) { log.add("black " + text); }
        };
        Facilities.draw(client);
        // `contains` is used, so other parts and fonts may also draw and the order between entries
        // is not checked.
        assertTrue(log.contains("black B2"), log.toString());
        assertTrue(log.contains("panel:body"), log.toString());
    }
}
