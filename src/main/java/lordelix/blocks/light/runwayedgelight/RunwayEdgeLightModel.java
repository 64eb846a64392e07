/*
 * Loading the shared data once in the constructor prepares ModelDataBank before any drawing.
 * readModel reloads those models with the chosen weight setting. ModelBodyRender calls the body
 * display list. renderLight wraps the lamp list in a translate of 0.21 and an undo of the same
 * size, so the caller's matrix ends where it started.
 */
package lordelix.blocks.light.runwayedgelight;

import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.normal.ModelBaseNormalStatic;
import lordelix.util.IUseWeightModel;
import lordelix.util.ModelDataBank;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * Runway edge light: the shared edge body and lamp display lists of ModelDataBank, the lamp white in
 * normal mode and yellow when inverted, lit at night and enlarged when seen from far away.
 */
@SideOnly(Side.CLIENT)
public class RunwayEdgeLightModel extends ModelBaseNormalStatic implements IUseWeightModel {

    public RunwayEdgeLightModel() {
        ModelDataBank.ModelInit();
    }

    @Override
    public void readModel(boolean UseWeightModel) {
        // The flag is passed through unchanged, so ModelDataBank decides which model set to load.
        ModelDataBank.reloadModels(UseWeightModel);
    }

    @Override
    protected void ModelBodyRender() {
        // setDisplayList is called just before the body list is called, on every body draw.
        ModelDataBank.setDisplayList();
        GL11.glCallList(DisplayListIDs.EdgeBody);
    }

    @Override
    protected void renderLight(EntityPlayer player, TileEntity te, double dist, float worldLight) {
        boolean lightON = worldLight < 0.5;
        boolean normal = ((TileRunwayEdgeLight) te).getLightModeNormal();
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(normal ? this.textureWhite : this.textureYellow);
        GL11.glTranslated(0, 0.21, 0);
        // Lamps that are on and more than 8 blocks away grow with distance. Lamps that are nearer
        // or off keep size 1.
        if (lightON && dist > 8) {
            // For example, dist 18 gives 1 + 10/10 = 2. At dist 8 the scale is exactly 1, so the
            // size does not jump at the threshold.
            double scale = 1 + (dist - 8) / 10;
            GL11.glScaled(scale, scale, scale);
            GL11.glCallList(DisplayListIDs.EdgeLightON);
            // Scaling by the reciprocal undoes the enlargement before the -0.21 translate, so that
            // translate is not scaled.
            GL11.glScaled(1 / scale, 1 / scale, 1 / scale);
        } else {
            GL11.glCallList(lightON ? DisplayListIDs.EdgeLightON : DisplayListIDs.EdgeLightOFF);
        }
        // Moves back by the same 0.21, so later drawing starts from the caller's origin.
        GL11.glTranslated(0, -0.21, 0);
    }
}
