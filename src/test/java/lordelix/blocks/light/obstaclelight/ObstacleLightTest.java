package lordelix.blocks.light.obstaclelight;

import static lordelix.blocks.light.obstaclelight.EnumObstacleLightColorSet.HighFlashingWhite;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.LightsTestBase;
import lordelix.modcore.InstanceList;
import lordelix.modcore.gui.custombutton.EnumSimpleButton;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import standin.Host;

@Order(1)
class ObstacleLightTest extends LightsTestBase {
    /** The screen picks a colour set; it reaches server and client, and at night the lamp follows its pattern in its colour. */
    @Test
    void chosenSetReachesBothSidesAndDrivesTheLamp() {
        Host host = host();
        TileObstacleLight server = place(InstanceList.blockObstacleLight, 0);
        ObstacleLightGui gui = (ObstacleLightGui) rightClick();
        TileObstacleLight client = anotherClientsTile(host, POS);
        gui.func_146284_a(new EnumSimpleButton<>(40, 0, 0, 120, HighFlashingWhite, ""));
        host.clientPlayer.func_71053_j();

        assertEquals(HighFlashingWhite, server.lightMode);
        assertEquals(HighFlashingWhite, client.lightMode);
        assertEquals(HighFlashingWhite, ((TileObstacleLight) host.reload(POS)).lightMode);

        host.setWorldTime(18000);
        int[] lights = new int[21];
        for (int i = 0; i < lights.length; i++) {
            host.tick();
            lights[i] = client.getLight();
        }
        // Dark for 15 ticks, a white flash over the next four, dark again, then the cycle restarts.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 120, 240, 240, 120, 0, 0}, lights);
        assertEquals(texture("White"), draw(client));

        // 35 blocks out the lamp is drawn twice its size, and the scale is undone after it
        host.clientPlayer.func_70012_b(8.5, 64, 43.5, 0F, 0F);
        draw(client);
        assertEquals(0.5, GL11.scaledX, 1e-9);

        // by day the unlit lamp's list is replayed with its red bound again after another texture
        host.setWorldTime(6000);
        draw(client);
        Minecraft.func_71410_x().field_71446_o.func_110577_a(texture("White"));
        assertEquals(texture("Red"), draw(client));
    }
}
