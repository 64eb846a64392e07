/*
 * Draws an obstacle light from a Wavefront model whose "Body" and "Light" groups are picked out
 * when the model is loaded, or again by readModel with a given flag. render moves to the block,
 * draws the body from a display list cached in DisplayListIDs, then draws the light group. When
 * sun brightness is below 0.5 the light is drawn emissive through the tessellator and scaled up
 * with distance from the player. Otherwise it is drawn unlit from a second cached list.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.modcore.config.APMConfig;
import lordelix.modcore.DisplayListIDs;
import lordelix.util.IUseWeightModel;
import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraftforge.fml.client.FMLClientHandler;

import java.nio.FloatBuffer;

import net.minecraft.client.model.ModelBase;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class ObstacleLightModel  extends ModelBase implements IUseWeightModel{
    protected final ResourceLocation textureRed;
    protected GroupObject modelBody = null;
    protected GroupObject modelLight = null;


    public ObstacleLightModel() {
        IModelCustom useModel;
        if(APMConfig.UseWeightModel)
        {
            useModel= ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/ObstacleLight.obj"));
        }
        else
        {
            useModel= ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightObstacleLight.obj"));

        }
        // Groups with other names are ignored, and a later group with the same name replaces an
        // earlier one. If a name is absent, its field stays null.
        for (GroupObject groupObject : ((WavefrontObject) useModel).groupObjects) {
            if (groupObject.name.equals("Body")) {
                modelBody = groupObject;
            } else
            if (groupObject.name.equals("Light")) {
                modelLight = groupObject;
            }
        }
        this.textureRed = new ResourceLocation("lordelix", "Red.png");
    }

    @Override
    public void readModel(boolean UseWeightModel) {
        IModelCustom useModel;
        if(UseWeightModel)
        {
            useModel= ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/ObstacleLight.obj"));
        }
        else
        {
            useModel= ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightObstacleLight.obj"));

        }
        for (GroupObject groupObject : ((WavefrontObject) useModel).groupObjects) {
            if (groupObject.name.equals("Body")) {
                modelBody = groupObject;
            } else
            if (groupObject.name.equals("Light")) {
                modelLight = groupObject;
            }
        }

    }
    /**
     * Capacity is fixed at 4, so more than four values would overflow the buffer. flip resets the
     * position to 0 so GL reads from the first value.
     */
    private static FloatBuffer toFloatBuffer(float[] values)
    {
        FloatBuffer fb = BufferUtils.createFloatBuffer(4);
        fb.put(values);
        fb.flip();
        return fb;
    }

    public void render(TileObstacleLight tileEntity, double x, double y, double z) {
        if (tileEntity != null) {
            GL11.glPushMatrix();
            // The +0.5 on x and z centres the model on the block; y stays at the block's base.
            GL11.glTranslated(x + 0.5D, y, z + 0.5D);
            {
                // The display list is built on the first render only, with -1 meaning not yet
                // built, and is then shared through DisplayListIDs. The texture is bound through
                // the texture manager before each call, not recorded into the list.
                if(DisplayListIDs.ObstacleBody==-1)
                {
                    DisplayListIDs.ObstacleBody=GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.ObstacleBody,GL11.GL_COMPILE);

                    this.modelBody.render();
                    GL11.glEndList();
                }
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureRed);
                GL11.glCallList(DisplayListIDs.ObstacleBody);
            }

            GL11.glTranslated(0, 0.19D, 0);

            EntityPlayer player = FMLClientHandler.instance().getClientPlayerEntity();

            // Differences between the tile's func_174877_v coordinates and the player's fields,
            // with 0.5 added on x and z to measure from the block centre.
            double xd = tileEntity.func_174877_v().func_177958_n() - player.field_70165_t+0.5D;
            double yd = tileEntity.func_174877_v().func_177956_o() - player.field_70163_u;
            double zd = tileEntity.func_174877_v().func_177952_p() - player.field_70161_v +0.5D;
            double dist = Math.sqrt(xd * xd + yd * yd + zd * zd);
            float WorldLight = tileEntity.func_145831_w().getSunBrightnessFactor(1.0f);

            if (WorldLight< 0.5f) {
                if (dist > 10.0D) {
                    // enlarge the light beyond 10 blocks so it stays visible from afar
                    dist= 1+(dist-10)/25;
                    double inverseScale = 1/dist;
                    GL11.glScaled(dist, dist, dist);
                    renderHeadLightON( tileEntity.getLight(), tileEntity.lightMode.getColorTexture());
                    // Undoing the scale here keeps the later translate and the emission reset at
                    // normal size.
                    GL11.glScaled(inverseScale, inverseScale, inverseScale);
                }
                else
                {
                    renderHeadLightON( tileEntity.getLight(), tileEntity.lightMode.getColorTexture());
                }

            } else {
                if(DisplayListIDs.ObstacleLightOFF==-1)
                {
                    DisplayListIDs.ObstacleLightOFF=GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.ObstacleLightOFF,GL11.GL_COMPILE);

                    this.modelLight.render();
                    GL11.glEndList();
                }
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureRed);
                GL11.glCallList(DisplayListIDs.ObstacleLightOFF);

            }
            GL11.glTranslated(0, -0.1834D, 0);
            // Sets emission back to black in both branches, so geometry drawn afterwards does not
            // glow from the white emission set in renderHeadLightON.
            GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{0.0f, 0.0f, 0.0f, 1f}));

            GL11.glPopMatrix();
        }


    }
    private void renderHeadLightON(int Light, ResourceLocation colorTexture)
    {


        // A white emission makes the light group look lit whatever the scene lighting is.
        GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{1.0f, 1.0f, 1.0f, 1f}));

        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(colorTexture);

        render(Light, this.modelLight);

    }
    /**
     * This path is not put in a display list, so the brightness passed in takes effect on every
     * call. Opaque white leaves the bound texture's colours unchanged. startDrawing and draw must
     * stay paired on the shared Tessellator1710 instance.
     */
    public void render(int light, GroupObject object)
    {
        Tessellator1710 tessellator=Tessellator1710.instance;
        tessellator.startDrawing(GL11.GL_TRIANGLES);
        tessellator.setBrightness(light);
        tessellator.setColorOpaque_F(1F, 1F, 1F);
        object.render(tessellator);


        tessellator.draw();
    }
}
