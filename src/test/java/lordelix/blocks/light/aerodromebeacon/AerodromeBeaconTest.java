package lordelix.blocks.light.aerodromebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class AerodromeBeaconTest extends LightsTestBase {
    /** At night the head turns 3.6 degrees a tick (drawn turned); by day it rests at 0. */
    @Test
    void headTurnsAtNightAndRestsByDay() {
        Host host = host();
        TileAerodromeBeacon beacon = place(InstanceList.blockAerodromeBeacon, 0);
        host.setWorldTime(18000);
        for (int i = 0; i < 10; i++) host.tick();
        assertEquals(-36.0, beacon.getLightAng(), 1e-9);
        TileAerodromeBeacon client = client();
        assertEquals(-36.0, client.getLightAng(), 1e-9);
        draw(client);

        host.setWorldTime(6000);
        host.tick();
        assertEquals(0.0, beacon.getLightAng());
    }
}
