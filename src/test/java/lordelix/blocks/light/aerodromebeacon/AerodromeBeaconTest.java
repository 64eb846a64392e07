package lordelix.blocks.light.aerodromebeacon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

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
        // 70 blocks out the head is drawn twice its size, and the scale is undone after it
        host.clientPlayer.func_70012_b(8.5, 64, 78.5, 0F, 0F);
        draw(client);
        assertEquals(0.5, GL11.scaledX, 1e-9);

        host.setWorldTime(6000);
        host.tick();
        assertEquals(0.0, beacon.getLightAng());
    }
}
