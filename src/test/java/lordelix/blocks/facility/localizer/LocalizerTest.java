/*
 * Sets the localizer's unit count and pitch through its screen and checks them on another client's
 * tile and on the reloaded server tile. The renderer's model is then replaced by one that counts
 * body renders, so one draw must render exactly `lineCount` units. A second test types the pitch
 * under a German default locale and closes without Enter, to check that the decimal point is still
 * read.
 */
package lordelix.blocks.facility.localizer;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.modcore.InstanceList;

import java.util.Locale;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

@Order(1)
class LocalizerTest extends ModTestBase {
    @Test
    void screenSetsCountAndPitchEverywhereAndTheModelDrawsThatManyUnits() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(-4, 64, 2);
        host.place(pos, InstanceList.blockLocalizer, host.serverPlayer);

        assertTrue(host.activate(pos, host.clientPlayer));
        LocalizerGui gui = (LocalizerGui) host.screen();
        LocalizerTile client = anotherClientsTile(host, pos);
        // Id 30 picks the unit count and 31 the pitch, going by the values asserted below.
        Facilities.click(gui, 30);
        Facilities.type(gui, "7\n");
        Facilities.click(gui, 31);
        Facilities.type(gui, "2.25\n");
        host.clientPlayer.func_71053_j();

        for (LocalizerTile tile : new LocalizerTile[]{client, (LocalizerTile) host.reload(pos)}) {
            assertEquals(7, tile.lineCount);
            assertEquals(2.25f, tile.linePitch);
        }

        int[] units = {0};
        // The whole model is swapped, and each unit's body render bumps the counter.
        Facilities.set(ClientRegistry.rendererFor(client), "model", new LocalizerModel() {
            @Override
            protected void ModelBodyRender() { units[0]++; }
        });
        Facilities.draw(client);
        // The body is rendered once per unit: 7 units give 7 calls.
        assertEquals(7, units[0]);
    }

    @Test
    void aPitchLeftTypedInACommaLocaleIsKeptOnClose() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(-4, 64, 6);
        host.place(pos, InstanceList.blockLocalizer, host.serverPlayer);
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide and Germany writes decimals with a comma, so it is
        // restored in `finally` for the tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(host.activate(pos, host.clientPlayer));
            Facilities.click(host.screen(), 31);
            // No Enter is typed, so the value is taken from the field when the screen closes.
            Facilities.type(host.screen(), "2.5");
            host.clientPlayer.func_71053_j();
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(2.5f, ((LocalizerTile) host.reload(pos)).linePitch);
    }
}
