/*
 * Renders a runway end light: the body is one of two OBJ meshes chosen by a weight flag, and
 * renderAngleLight draws the lamps. When it is dark and the viewer is farther than 8 blocks, only
 * a face whose angle lies within 45 degrees of the viewer's angle is drawn, scaled up with
 * distance. Otherwise the red lamp and the two green lamps behind it are drawn at normal size, lit
 * or dark according to world light.
 */
package lordelix.blocks.light.endlight;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.config.APMConfig;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.modsystem.ModelSwitcherDataBank;
import lordelix.util.IUseWeightModel;
import lordelix.util.MathHelperAirPort;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class EndLightModel extends AngleLightModelBase implements IUseWeightModel {
    protected IModelCustom modelBase;

    /**
     * Picks the mesh from APMConfig.UseWeightModel at construction time.
     */
    public EndLightModel() {
        IModelCustom model;
        if (APMConfig.UseWeightModel) model = ModelSwitcherDataBank.loadModel(
                new ResourceLocation("lordelix", "models/runwayendlights.obj"));
        else model = ModelSwitcherDataBank.loadModel(
                new ResourceLocation("lordelix", "models/lightrunwayendlight.obj"));
        this.modelBase = model;
    }

    /**
     * Makes the same choice as the constructor but from the argument, so a caller can swap the
     * mesh on an existing instance.
     */
    @Override
    public void readModel(boolean UseWeightModel) {
        IModelCustom model;
        if (UseWeightModel) model = ModelSwitcherDataBank.loadModel(
                new ResourceLocation("lordelix", "models/runwayendlights.obj"));
        else model = ModelSwitcherDataBank.loadModel(
                new ResourceLocation("lordelix", "models/lightrunwayendlight.obj"));
        this.modelBase = model;
    }

    @Override
    protected void ModelBodyRender() {
        this.modelBase.renderAll();
    }

    @Override
    protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng) {
        // Lamps count as on only below 0.5; at 0.5 or above, the dark textures are used at any
        // distance.
        boolean lightON = 0.5 > worldLight;

        if (dist > 8 && lightON) {
            // Scale grows by one for every 6 blocks past 8. At 20 blocks it is 3, and inverseScale = 1/3
            // undoes it afterwards.
            dist = 1 + ((dist - 8) / 6);
            playerAng = MathHelperAirPort.wrapAngleTo360_double(playerAng);
            double inverseScale = 1 / dist;
            // Green is drawn when the wrapped difference from the base angle is under 45 degrees,
            // and red when the difference from the back angle is; if neither holds, nothing is
            // drawn.
            if (Math.abs(MathHelper.func_76138_g(MathHelperAirPort.wrapAngleTo360_double(tile.getBaseAngle()) - playerAng)) < 45) {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGreen);
                GL11.glScaled(dist, dist, dist);
                render(240, this.modelREDL);
                GL11.glScaled(inverseScale, inverseScale, inverseScale);
            } else if (Math.abs(MathHelper.func_76138_g(MathHelperAirPort.wrapAngleTo360_double(tile.getBackAngle()) - playerAng)) < 45) {
                // The red face points the other way, so it is turned 180 degrees about Y before
                // scaling.
                GL11.glRotated(180, 0, 1, 0);
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureRed);
                GL11.glScaled(dist, dist, dist);
                render(240, this.modelREDL);
                GL11.glScaled(inverseScale, inverseScale, inverseScale);
            }
        } else {
            // The red lamp sits 0.1 forward in Z, and the shift is undone so the green lamps start
            // from the origin.
            GL11.glTranslated(0.0, 0.0, 0.1);
            if (lightON) {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureRed);
                render(150, this.modelREDL);
            } else {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureDarkRed);
                this.modelREDL.renderAll();
            }
            GL11.glTranslated(0.0, 0.0, -0.1);

            GL11.glRotated(180, 0, 1, 0);
            if (lightON) {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureGreen);
                // The green lamps sit 0.1 either side of centre: +0.1 then -0.2 in X gives -0.1,
                // and both sit at Z 0.070.
                GL11.glTranslated(0.1, 0.0, 0.070);
                render(240, this.modelREDL);
                GL11.glTranslated(-0.2, 0.0, 0.0);
                render(240, this.modelREDL);
            } else {
                FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureDarkGreen);
                GL11.glTranslated(0.1, 0.0, 0.070);
                this.modelREDL.renderAll();
                GL11.glTranslated(-0.2, 0.0, 0.0);
                this.modelREDL.renderAll();
            }
            // Cancels the net offset of (-0.1, 0, 0.070) left by the two green lamps.
            GL11.glTranslated(0.1, 0.0, -0.070);
        }
    }
}
