/*
 * Draws an aerodrome beacon tile entity with OpenGL: a gray body, then a head with a green lens
 * and a white lens set 90 degrees apart, turned about the vertical axis by the tile's light angle.
 * Each part is compiled once into a display list whose ID is kept in DisplayListIDs, where -1
 * marks a list not yet built; later calls replay it. When the sun brightness factor is below 0.5
 * the head is drawn lit with white emission and, for viewers over 10 blocks away, enlarged.
 * Otherwise an unlit head list is used.
 */
package lordelix.blocks.light.aerodromebeacon;

import lordelix.modcore.DisplayListIDs;

import net.minecraftforge.fml.client.FMLClientHandler;

import java.nio.FloatBuffer;

import net.minecraft.client.model.ModelBase;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class AerodromeBeaconModel extends ModelBase {
    /**
     * Models and textures are loaded per instance, but the compiled lists are shared through
     * DisplayListIDs, so geometry is read from these models only when a list is first compiled.
     */
    protected final IModelCustom modelBody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "AerodromeBeaconLightBody.obj"));
    protected final IModelCustom modelHead = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "AerodromeBeaconLightHead.obj"));
    protected final IModelCustom modelLight = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "AerodromeBeaconLightLenz.obj"));
    protected final ResourceLocation textureGray = new ResourceLocation("lordelix", "Gray.png");
    protected final ResourceLocation textureGreen = new ResourceLocation("lordelix", "Aqua.png");
    protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "White.png");

    public AerodromeBeaconModel() {
    }

    //ライティング用util
    private static FloatBuffer toFloatBuffer(float[] values) {
        // Flipping sets the limit to the count of values put, so glMaterial reads exactly those
        // values; more than four values overflows the buffer.
        return (FloatBuffer) BufferUtils.createFloatBuffer(4).put(values).flip();
    }

    public void render(TileAerodromeBeacon te, double x, double y, double z) {
        if (te == null) return;
        GL11.glPushMatrix();
        // Centers the model on the block in x and z, with its base on the block's floor.
        GL11.glTranslated(x + 0.5, y, z + 0.5);
        if (DisplayListIDs.AerodromeBody == -1) {
            DisplayListIDs.AerodromeBody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.AerodromeBody, GL11.GL_COMPILE);
            modelBody.renderAll();
            // This translation is recorded in the list, so each replay also lifts the matrix 8.5
            // units to the head's height; the later translation by -8.5 undoes it.
            GL11.glTranslated(0, 8.5, 0);
            GL11.glEndList();
        }
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGray);//textureGrayの適用
        GL11.glCallList(DisplayListIDs.AerodromeBody);
        //ライトの位置決め
        GL11.glRotated(te.getLightAng(), 0, 1, 0);
        EntityPlayer player = FMLClientHandler.instance().getClientPlayerEntity();
        // Distance runs from the player to the block's center column: x and z are offset by 0.5,
        // and y is measured from the block's floor.
        double dx = te.func_174877_v().func_177958_n() - player.field_70165_t + 0.5;
        double dy = te.func_174877_v().func_177956_o() - player.field_70163_u;
        double dz = te.func_174877_v().func_177952_p() - player.field_70161_v + 0.5;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);

        World world = te.func_145831_w();
        float light = world.getSunBrightnessFactor(1.0F);
        if (light < 0.5) {
            //夜
            if (dist > 10) {
                // Beyond 10 blocks the head grows with distance, e.g. dist = 70 gives a scale of 1 +
                // 60/60 = 2.
                dist = 1 + (dist - 10) / 60;
                // The reciprocal scale returns the matrix to unit size, so later transforms are
                // not enlarged; a scale of 2 gives sc = 0.5.
                double sc = 1 / dist;
                GL11.glScaled(dist, dist, dist);
                renderHeadLightON();
                GL11.glScaled(sc, sc, sc);
            } else {
                renderHeadLightON();
            }
        } else {
            //昼
            if (DisplayListIDs.AerodromeLightOFF == -1) {
                DisplayListIDs.AerodromeLightOFF = GL11.glGenLists(1);
                GL11.glNewList(DisplayListIDs.AerodromeLightOFF, GL11.GL_COMPILE);
                modelHead.renderAll();
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGreen);
                modelLight.renderAll();
                GL11.glRotated(90, 0, 1, 0);
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureWhite);
                modelLight.renderAll();
                GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.AerodromeLightOFF);
        }
        GL11.glTranslated(0, -8.5, 0);
        // Emission is material state, which glPopMatrix does not restore, so it is reset to black
        // here after the lit list set it to white.
        GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{0, 0, 0, 1}));
        GL11.glPopMatrix();
    }

    private void renderHeadLightON() {
        // The list is compiled only on the first call; every later beacon replays the same list.
        if (DisplayListIDs.AerodromeLightON == -1) {
            DisplayListIDs.AerodromeLightON = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.AerodromeLightON, GL11.GL_COMPILE);
            modelHead.renderAll();
            GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{1, 1, 1, 1}));
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGreen);
            render(240, modelLight);
            GL11.glRotated(90, 0, 1, 0);
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureWhite);
            render(240, modelLight);
            // Rotating back leaves the matrix rotation as it was before the list ran.
            GL11.glRotated(-90, 0, 1, 0);
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.AerodromeLightON);
    }

    //lightingあるrender
    public void render(int light, IModelCustom modelCustom) {
        // Only WavefrontObject groups go through the tessellator with a set brightness; other
        // models fall back to renderAll, which ignores the light argument.
        if (modelCustom instanceof WavefrontObject) {
            WavefrontObject wavefrontObject = (WavefrontObject) modelCustom;
            Tessellator1710 tessellator = Tessellator1710.instance;
            // All groups go into one GL_TRIANGLES batch with opaque white vertex color, so the
            // bound texture shows unchanged.
            tessellator.startDrawing(GL11.GL_TRIANGLES);
            tessellator.setBrightness(light);
            tessellator.setColorOpaque_F(1, 1, 1);

            for (GroupObject groupObject : wavefrontObject.groupObjects)
                groupObject.render(tessellator);

            tessellator.draw();
        } else {
            modelCustom.renderAll();
        }
    }
}
