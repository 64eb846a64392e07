package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.apronlighting.ApronLightingTile;
import lordelix.blocks.light.endlight.TileEndLight;
import lordelix.blocks.light.taxiwaycenterlinelight.TileTaxiwayCenterLineLight;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.InstanceList;
import lordelix.modcore.normal.BlockNormal;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Apron lighting, end light, overrun area edge light, taxiway centre line and edge lights. */
@Order(1)
class GroundLightsTest extends LightsTestBase {
    /** The viewer stands dz blocks from the light along z. */
    private static ResourceLocation seenFrom(double dz) {
        host().clientPlayer.field_70165_t = POS.func_177958_n() + 0.5;
        host().clientPlayer.field_70163_u = POS.func_177956_o();
        host().clientPlayer.field_70161_v = POS.func_177952_p() + 0.5 + dz;
        return draw(client());
    }

    /** The end light takes the placer's yaw: green towards it, red behind, lit at night and dark by day. */
    @Test
    void endLightIsGreenAheadRedBehindAndDarkByDay() {
        assertEquals(180, ((TileEndLight) place(InstanceList.blockEndLight, 180)).getBaseAngle());
        host().setWorldTime(18000);
        assertEquals(texture("Green"), seenFrom(20));
        assertEquals(texture("Red"), seenFrom(-20));
        host().setWorldTime(6000);
        assertEquals(texture("DarkGreen"), seenFrom(20));
    }

    /** The taxiway centre line light takes the placer's yaw and is lit green at night, dark green by day. */
    @Test
    void taxiwayCenterLineLightIsLitAtNight() {
        assertEquals(90, ((TileTaxiwayCenterLineLight) place(InstanceList.blockTaxiwayCenterLineLight, 90)).getBaseAngle());
        host().setWorldTime(18000);
        assertEquals(texture("Green"), seenFrom(3));
        host().setWorldTime(6000);
        assertEquals(texture("DarkGreen"), seenFrom(3));
    }

    /** Apron lighting faces away from its placer (yaw + 180); its ramp lamps are drawn lit by night and by day. */
    @Test
    void apronLightingFacesAwayAndDraws() {
        for (long time : new long[]{18000, 6000}) {
            host().setWorldTime(time);
            assertEquals(270, ((ApronLightingTile) place(InstanceList.blockApronLighting, 90)).getBaseAngle());
            assertEquals(texture("textures/model/common_Yukikaze"), seenFrom(20));
            assertEquals(DisplayListIDs.ApronLightingRamp, GL11.calledList);
        }
    }

    /** The edge lights face the placer's quarter and draw in their colours, lit at night and dark by day. */
    @Test
    void edgeLightsFaceTheirPlacerAndDraw() {
        for (long time : new long[]{18000, 6000}) {
            host().setWorldTime(time);
            for (Block block : new Block[]{InstanceList.blockOverrunAreaEdgeLight, InstanceList.blockTaxiwayEdgeLight}) {
                place(block, 100);
                assertEquals(1, (int) host().serverWorld.func_180495_p(POS).func_177229_b(BlockNormal.FACING));
                assertEquals(texture(block == InstanceList.blockTaxiwayEdgeLight ? "Blew" : "Red"), seenFrom(20));
                assertEquals(time == 18000 ? DisplayListIDs.EdgeLightON : DisplayListIDs.EdgeLightOFF, GL11.calledList);
            }
        }
    }
}
