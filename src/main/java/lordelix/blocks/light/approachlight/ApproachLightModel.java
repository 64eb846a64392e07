/*
 * Draws a row of approach light units for one tile using groups from an OBJ model: a shared body
 * display list, five steady lights and one flashing light per unit. For each unit it computes a
 * world position from the tile's pitch, base angle and block centre, then chooses how to draw the
 * lights from the player's distance and bearing to that unit and from the world light level.
 * Lights are scaled up with distance only when the player is farther than 8 blocks and within 45
 * degrees of the tile's back angle.
 */
package lordelix.blocks.light.approachlight;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class ApproachLightModel extends AngleLightModelBase {

    protected GroupObject baseModel;
    protected GroupObject lightModel;
    protected GroupObject flashlightModel;

    protected ResourceLocation textureModel = new ResourceLocation("lordelix", "textures/model/aproachlight_yukikaze.png");

    public ApproachLightModel() {
        IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/approachlight_yukikaze.obj"));
        // Groups are matched by name regardless of case; a group missing from the file leaves its
        // field null.
        for (GroupObject groupObject : ((WavefrontObject) model).groupObjects) {
            if ("base".equalsIgnoreCase(groupObject.name)) {
                this.baseModel = groupObject;
            } else if ("light".equalsIgnoreCase(groupObject.name)) {
                this.lightModel = groupObject;
            } else if ("flashlight".equalsIgnoreCase(groupObject.name)) {
                this.flashlightModel = groupObject;
            }
        }
    }

    @Override
    protected void ModelBodyRender() {
        // The body is compiled once into a display list whose id is kept in DisplayListIDs, where
        // -1 means not yet built; the list is shared by every unit drawn, and this method only
        // builds it, while renderAngleLight calls it.
        if (DisplayListIDs.ApproachLightBody == -1) {
            DisplayListIDs.ApproachLightBody = GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.ApproachLightBody, GL11.GL_COMPILE);
            this.baseModel.render();
            GL11.glEndList();
        }
    }

    private void renderLightWithScale(double scale, double inverseScale) {
        // Scaling and then scaling by the inverse undoes the scale without a matrix push, so later
        // translations stay in unscaled block units.
        GL11.glScaled(scale, scale, scale);
        this.lightModel.render();
        GL11.glScaled(inverseScale, inverseScale, inverseScale);
    }

    private void renderLightWithScale(double scale, double inverseScale, double light) {
        GL11.glScaled(scale, scale, scale);
        {
            Tessellator1710 tessellator = Tessellator1710.instance;
            tessellator.startDrawing(GL11.GL_TRIANGLES);
            // Brightness is fixed at 240 so the steady lights draw at full brightness whatever the
            // surrounding light level.
            tessellator.setBrightness(240);
            tessellator.setColorOpaque_F(1.0F, 1.0F, 1.0F);
            this.lightModel.render(tessellator);
            tessellator.draw();
        }
        GL11.glScaled(inverseScale, inverseScale, inverseScale);
    }

    private void renderflashLightWithScale(double scale, double inverseScale) {
        GL11.glScaled(scale, scale, scale);
        this.flashlightModel.render();
        GL11.glScaled(inverseScale, inverseScale, inverseScale);
    }

    private void renderflashLightWithScale(double scale, double inverseScale, int light) {
        GL11.glScaled(scale, scale, scale);
        {
            Tessellator1710 tessellator = Tessellator1710.instance;
            tessellator.startDrawing(GL11.GL_TRIANGLES);
            // Unlike the steady lights, the flashing light takes its brightness from the caller.
            tessellator.setBrightness(light);
            tessellator.setColorOpaque_F(1.0F, 1.0F, 1.0F);
            this.flashlightModel.render(tessellator);
            tessellator.draw();
        }
        GL11.glScaled(inverseScale, inverseScale, inverseScale);
    }

    @Override
    protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng) {
        GL11.glPushMatrix();
        // Lights count as on only when the world light value is below 0.5.
        boolean lightON = worldLight < 0.5D;
        // The passed distance and angle are only initial values; each unit replaces them with its
        // own.
        double playerDist = dist;
        double playerPosAng = playerAng;

        ApproachLightTile alTile = (ApproachLightTile) tile;
        // Units are visited from num = lineCount-1 down to 0, so the first one drawn sits at the
        // tile itself. Example: lineCount 5, pitch 15 places num 4 at 0, num 3 at 15, through num
        // 0 at 60 along the rotated axis.
        for (int num = alTile.lineCount - 1; num >= 0; num--) {

            Vec3d linepos = new Vec3d(0, 0, alTile.linePitch * (alTile.lineCount - num - 1));
            // The offset is turned about the vertical axis by the tile's base angle, then moved to
            // the block's horizontal centre.
            linepos = linepos.func_178785_b((float) Math.toRadians(alTile.getBaseAngle()));
            linepos = linepos.func_72441_c(tile.func_174877_v().func_177958_n() + 0.5d, tile.func_174877_v().func_177956_o(), tile.func_174877_v().func_177952_p() + 0.5d);
            double dx = linepos.field_72450_a - player.field_70165_t;
            double dy = linepos.field_72448_b - player.field_70163_u;
            double dz = linepos.field_72449_c - player.field_70161_v;
            playerDist = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Bearing from the player to this unit, compared below against the tile's back angle.
            playerPosAng = -Math.toDegrees(Math.atan2(dx, dz));

            //Body
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureModel);
            GL11.glCallList(DisplayListIDs.ApproachLightBody);

            //Light
            GL11.glPushMatrix();

            // The wrapped angle difference must be under 45 degrees, so the lights grow only when
            // viewed from behind the tile within a 90-degree cone.
            if (playerDist > 8d && lightON && Math.abs(MathHelper.func_76138_g(tile.getBackAngle() - playerPosAng)) < 45d) {
                long systemTime = System.currentTimeMillis();
                GL11.glTranslatef(0.0F, 2.16F, 0.0F);
                // Example: at 30 blocks the scale is 1 + 20/10 = 3; between 8 and 10 blocks it
                // drops below 1, such as 0.9 at 9 blocks.
                double lightScale = (1D + (playerDist - 10D) / 10D);
                double inverseLightScale = 1D / lightScale;

                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);
                renderLightWithScale(lightScale, inverseLightScale, 240D);
                GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                renderLightWithScale(lightScale, inverseLightScale, 240D);
                GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                renderLightWithScale(lightScale, inverseLightScale, 240D);
                // The translations place the five steady lights at x = 0, 1, 2, -1 and -2, then
                // the last step puts the flashing light at x = -0.5, raised by 0.04.
                GL11.glTranslatef(-3.0F, 0.0F, 0.0F);
                renderLightWithScale(lightScale, inverseLightScale, 240D);
                GL11.glTranslatef(-1.0F, 0.0F, 0.0F);
                renderLightWithScale(lightScale, inverseLightScale, 240D);
                GL11.glTranslatef(1.5F, 0.04F, 0.0F);

                int light = alTile.lightValue(systemTime, num);
                // light/19 is integer division. Example: at 20 blocks, a light value of 240 gives
                // 1 + 12/(18-12) = 3 and brightness 240; a value of 0 gives about 1.67 and
                // brightness 120.
                lightScale = 1D + (playerDist - 8D) / (18D - light / 19D);
                inverseLightScale = 1D / lightScale;
                light = (light / 2) + 120;
                renderflashLightWithScale(lightScale, inverseLightScale, light);
            } else {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);
                // Near the row or outside the viewing cone, lit lights keep their normal size and
                // the flashing light uses the raw light value as brightness.
                if (lightON) {
                    long systemTime = System.currentTimeMillis();
                    GL11.glTranslatef(0.0F, 2.16F, 0.0F);
                    FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);
                    renderLightWithScale(1D, 1D, 240D);
                    GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                    renderLightWithScale(1D, 1D, 240D);
                    GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                    renderLightWithScale(1D, 1D, 240D);
                    GL11.glTranslatef(-3.0F, 0.0F, 0.0F);
                    renderLightWithScale(1D, 1D, 240D);
                    GL11.glTranslatef(-1.0F, 0.0F, 0.0F);
                    renderLightWithScale(1D, 1D, 240D);
                    GL11.glTranslatef(1.5F, 0.04F, 0.0F);

                    int light = alTile.lightValue(systemTime, num);
                    renderflashLightWithScale(1d, 1d, light);
                } else {
                    // With lights off, both groups render through their plain path using the white
                    // texture bound just above, without the fixed brightness.
                    GL11.glTranslatef(0.0F, 2.16F, 0.0F);
                    this.lightModel.render();
                    GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                    this.lightModel.render();
                    GL11.glTranslatef(1.0F, 0.0F, 0.0F);
                    this.lightModel.render();
                    GL11.glTranslatef(-3.0F, 0.0F, 0.0F);
                    this.lightModel.render();
                    GL11.glTranslatef(-1.0F, 0.0F, 0.0F);
                    this.lightModel.render();
                    GL11.glTranslatef(1.5F, 0.04F, 0.0F);
                    this.flashlightModel.render();
                }
            }

            GL11.glPopMatrix();
            // After the per-unit pop, the matrix advances one pitch along z for the next unit,
            // while the world positions used for distance are computed from scratch each time.
            GL11.glTranslatef(0.0F, 0.0F, ((ApproachLightTile) tile).linePitch);
        }
        GL11.glPopMatrix();
    }
}
