package lordelix.blocks.light.aerodromebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.Lights;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class AerodromeBeaconTest {
    @TempDir
    File dir;

    /** At night the head turns 3.6 degrees a tick (drawn turned); by day it rests at 0. */
    @Test
    void headTurnsAtNightAndRestsByDay() {
        Host host = Lights.host(dir);
        TileAerodromeBeacon beacon = Lights.put(host, TileAerodromeBeacon::new);
        host.setWorldTime(18000);
        for (int i = 0; i < 10; i++) host.tick();
        assertEquals(-36.0, beacon.getLightAng(), 1e-9);
        TileAerodromeBeacon client = Lights.client(host);
        assertEquals(-36.0, client.getLightAng(), 1e-9);
        Lights.draw(client);

        host.setWorldTime(6000);
        host.tick();
        assertEquals(0.0, beacon.getLightAng());
    }
}
