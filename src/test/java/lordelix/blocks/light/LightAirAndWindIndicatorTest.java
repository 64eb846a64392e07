package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.blocks.light.winddirectionindicatorlight.TileWindDirectionIndicatorLight;
import lordelix.modcore.InstanceList;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;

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

    /** LightAir is not drawn, gives full light and has no collision box. */
    @Test
    void lightAirGivesLightAndLetsThrough() {
        place(InstanceList.blockLightAir, 0);
        IBlockState state = host().serverWorld.func_180495_p(POS);
        assertEquals(EnumBlockRenderType.INVISIBLE, state.func_177230_c().func_149645_b(state));
        assertEquals(15, state.func_185906_d());
        assertTrue(host().serverWorld.func_184144_a(host().serverPlayer, new AxisAlignedBB(POS)).isEmpty());
    }
}
