package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import lordelix.blocks.light.runwaycenterlinelight.TileRunwayCenterLineLight;
import lordelix.blocks.light.runwayedgelight.TileRunwayEdgeLight;
import lordelix.blocks.light.runwaytouchdownzonelight.TileRunwayTouchdownZoneLight;
import lordelix.modcore.normal.ILightModeInvert;

import java.io.File;
import java.util.function.Supplier;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** Runway centre line, runway edge and touchdown zone lights. */
class RunwayLightsInvertTest {
    @TempDir
    File dir;

    private static ILightModeInvert invertOnServer(Host host, Supplier<? extends TileEntity> make) {
        ILightModeInvert server = (ILightModeInvert) Lights.put(host, make);
        server.invert(host.serverWorld);
        assertFalse(server.getInvert());
        ILightModeInvert client = Lights.client(host);
        assertFalse(client.getInvert());
        return client;
    }

    /** Inverted on the server, every client gets the new state and draws the inverted colour or the lamp off. */
    @Disabled("waits for the runway light models, which wait for APMConfig / ModelDataBank to build")
    @Test
    void invertReachesClientsAndChangesTheDrawing() {
        Host host = Lights.host(dir);
        host.setWorldTime(18000);
        Lights.put(host, TileRunwayCenterLineLight::new);
        assertEquals(new ResourceLocation("lordelix", "White.png"), Lights.draw(Lights.client(host)));
        invertOnServer(host, TileRunwayCenterLineLight::new);
        assertEquals(new ResourceLocation("lordelix", "Red.png"), Lights.draw(Lights.client(host)));

        invertOnServer(host, TileRunwayEdgeLight::new);
        assertEquals(new ResourceLocation("lordelix", "Yellow.png"), Lights.draw(Lights.client(host)));

        TileRunwayTouchdownZoneLight touchdown = (TileRunwayTouchdownZoneLight) invertOnServer(host, TileRunwayTouchdownZoneLight::new);
        Lights.draw(touchdown);
        assertFalse(touchdown.getLightModeNormal());
        assertFalse(((TileRunwayTouchdownZoneLight) host.reload(Lights.POS)).getLightModeNormal());
    }
}
