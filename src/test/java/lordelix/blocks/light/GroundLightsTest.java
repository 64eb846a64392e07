package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.apronlighting.ApronLightingTile;
import lordelix.blocks.light.endlight.TileEndLight;
import lordelix.blocks.light.overrunareaedgelight.TileOverrunAreaEdgeLight;
import lordelix.blocks.light.taxiwaycenterlinelight.TileTaxiwayCenterLineLight;
import lordelix.blocks.light.taxiwayedgelight.TileTaxiwayEdgeLight;
import lordelix.modcore.normal.TileAngleLightNormal;

import java.io.File;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Apron lighting, end light, overrun area edge light, taxiway centre line and edge lights. */
class GroundLightsTest {
    @TempDir
    File dir;

    private static ResourceLocation texture(String name) {
        return new ResourceLocation("lordelix", name + ".png");
    }

    /** The viewer stands dz blocks from the light along z. */
    private static ResourceLocation seenFrom(Host host, double dz) {
        host.clientPlayer.field_70165_t = Lights.POS.func_177958_n() + 0.5;
        host.clientPlayer.field_70163_u = Lights.POS.func_177956_o();
        host.clientPlayer.field_70161_v = Lights.POS.func_177952_p() + 0.5 + dz;
        return Lights.draw(Lights.client(host));
    }

    private static void angled(Host host, TileAngleLightNormal server, int baseAngle) {
        server.setBaseAngle(baseAngle);
        ((TileAngleLightNormal) Lights.client(host)).handleUpdateTag(server.func_189517_E_());
    }

    /** The end light shows green towards its base angle and red behind, lit at night and dark by day. */
    @Disabled("waits for EndLightModel, which waits for APMConfig / ModelDataBank to build")
    @Test
    void endLightIsGreenAheadRedBehindAndDarkByDay() {
        Host host = Lights.host(dir);
        angled(host, Lights.put(host, TileEndLight::new), 180);
        host.setWorldTime(18000);
        assertEquals(texture("Green"), seenFrom(host, 20));
        assertEquals(texture("Red"), seenFrom(host, -20));
        host.setWorldTime(6000);
        assertEquals(texture("DarkGreen"), seenFrom(host, 20));
    }

    /** The taxiway centre line light is lit green at night and dark green by day. */
    @Disabled("waits for TaxiwayCenterLineLightModel, which waits for APMConfig / ModelDataBank to build")
    @Test
    void taxiwayCenterLineLightIsLitAtNight() {
        Host host = Lights.host(dir);
        angled(host, Lights.put(host, TileTaxiwayCenterLineLight::new), 90);
        host.setWorldTime(18000);
        assertEquals(texture("Green"), seenFrom(host, 3));
        host.setWorldTime(6000);
        assertEquals(texture("DarkGreen"), seenFrom(host, 3));
    }

    /** Apron lighting draws by night and by day. */
    @Test
    void apronLightingDraws() {
        Host host = Lights.host(dir);
        for (long time : new long[]{18000, 6000}) {
            host.setWorldTime(time);
            angled(host, Lights.put(host, ApronLightingTile::new), 270);
            assertEquals(new ResourceLocation("lordelix", "textures/model/common_Yukikaze.png"), seenFrom(host, 20));
        }
    }

    /** The overrun area and taxiway edge lights draw in their colours by night and by day. */
    @Disabled("waits for OverrunAreaEdgeLightModel and TaxiwayEdgeLightModel, which waits for APMConfig / ModelDataBank to build")
    @Test
    void edgeLightsDraw() {
        Host host = Lights.host(dir);
        for (long time : new long[]{18000, 6000}) {
            host.setWorldTime(time);
            Lights.put(host, TileOverrunAreaEdgeLight::new);
            assertEquals(texture("Red"), seenFrom(host, 20));
            Lights.put(host, TileTaxiwayEdgeLight::new);
            assertEquals(texture("Blew"), seenFrom(host, 20));
        }
    }
}
