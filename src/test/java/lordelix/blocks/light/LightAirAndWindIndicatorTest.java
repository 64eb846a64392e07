package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.blocks.light.winddirectionindicatorlight.TileWindDirectionIndicatorLight;
import lordelix.modcore.InstanceList;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

@Order(1)
class LightAirAndWindIndicatorTest extends LightsTestBase {
    /** LightAir places without a tile; the wind direction indicator light keeps its tile on both sides and through a reload. */
    @Test
    void placedWithTheirTiles() {
        assertNull(place(InstanceList.blockLightAir, 0));
        assertSame(InstanceList.blockLightAir, host().serverWorld.func_180495_p(POS).func_177230_c());
        place(InstanceList.blockWindDirectionIndicatorLight, 0);
        assertTrue(client() instanceof TileWindDirectionIndicatorLight);
        assertTrue(host().reload(POS) instanceof TileWindDirectionIndicatorLight);
    }
}
