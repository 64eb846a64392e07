package lordelix.blocks.light.obstaclelight;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.blocks.light.Lights;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.gui.custombutton.EnumSimpleButton;

import java.io.File;

import net.minecraft.util.ResourceLocation;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

import static lordelix.blocks.light.obstaclelight.EnumObstacleLightColorSet.HighFlashingWhite;

class ObstacleLightTest {
    @TempDir
    File dir;

    /** The screen picks a colour set; it reaches server and client, and at night the lamp follows its pattern. */
    @Test
    void chosenSetReachesBothSidesAndDrivesTheLamp() {
        Host host = Lights.host(dir);
        TileObstacleLight server = Lights.put(host, TileObstacleLight::new);
        ObstacleLightGui gui = (ObstacleLightGui) Lights.open(host, GuiID.ObstacleLight.getID());
        gui.func_146284_a(new EnumSimpleButton<>(40, 0, 0, 120, HighFlashingWhite, ""));
        host.clientPlayer.func_71053_j();

        TileObstacleLight client = Lights.client(host);
        assertEquals(HighFlashingWhite, server.lightMode);
        assertEquals(HighFlashingWhite, client.lightMode);
        assertEquals(HighFlashingWhite, ((TileObstacleLight) host.reload(Lights.POS)).lightMode);

        host.setWorldTime(18000);
        int[] lights = new int[21];
        for (int i = 0; i < lights.length; i++) {
            host.tick();
            lights[i] = client.getLight();
        }
        // Dark for 15 ticks, a white flash over the next four, dark again, then the cycle restarts.
        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 120, 240, 240, 120, 0, 0}, lights);
    }

    /** At night the lamp is drawn in its colour set's colour. */
    @Disabled("waits for ObstacleLightModel, which waits for APMConfig / ModelDataBank to build")
    @Test
    void lampIsDrawnInTheSetsColour() {
        Host host = Lights.host(dir);
        Lights.put(host, TileObstacleLight::new).setDatas(HighFlashingWhite);
        TileObstacleLight client = Lights.client(host);
        client.setDatas(HighFlashingWhite);
        host.setWorldTime(18000);
        assertEquals(new ResourceLocation("lordelix", "White.png"), Lights.draw(client));
    }
}
