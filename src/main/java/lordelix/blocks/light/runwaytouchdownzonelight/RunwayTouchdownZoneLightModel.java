/*
 * Draws a runway touchdown zone light. A weight setting picks a heavy or light OBJ model, which is
 * compiled once into a shared OpenGL display list. Each frame draws either a scaled distant glow
 * or the near LED state, chosen by distance, darkness and the viewer's angle. readModel swaps the
 * model and frees the shared list so the next body render rebuilds it.
 */
package lordelix.blocks.light.runwaytouchdownzonelight;

import lordelix.modcore.config.APMConfig;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.modcore.DisplayListIDs;
import lordelix.util.IUseWeightModel;
import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraftforge.fml.client.FMLClientHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.ResourceLocation;
import lordelix.ForgeModelLoader.IModelCustom;

import org.lwjgl.opengl.GL11;

public class RunwayTouchdownZoneLightModel extends AngleLightModelBase implements IUseWeightModel{
	protected IModelCustom modelBase;

        public RunwayTouchdownZoneLightModel(){
            IModelCustom useModel;
            if(APMConfig.UseWeightModel)
                useModel = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/RunwayTouchdownZoneLight.obj"));
            else
                useModel = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightRunwayTouchdownZoneLight.obj"));
            modelBase = useModel;
        }
        
	@Override
        public void readModel(boolean UseWeightModel){
            IModelCustom useModel;
            if(UseWeightModel)
                useModel = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/RunwayTouchdownZoneLight.obj"));
            else
                useModel = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightRunwayTouchdownZoneLight.obj"));
            modelBase = useModel;
            // Deleting the list and resetting the ID to -1 makes ModelBodyRender recompile from
            // the newly loaded model; otherwise the old geometry would keep being drawn.
            if(DisplayListIDs.TouchdownZone != -1){
                GL11.glDeleteLists(DisplayListIDs.TouchdownZone, 1);
                DisplayListIDs.TouchdownZone = -1;
            }
        }

	@Override
	protected void ModelBodyRender() {
            // The list ID is static and shared, so every instance reuses the list compiled from
            // the model loaded when it was built; -1 means not yet built or reset by readModel.
            if(DisplayListIDs.TouchdownZone == -1){
                DisplayListIDs.TouchdownZone = GL11.glGenLists(1);
                    GL11.glNewList(DisplayListIDs.TouchdownZone, GL11.GL_COMPILE);
			modelBase.renderAll();
                    GL11.glEndList();
            }
            GL11.glCallList(DisplayListIDs.TouchdownZone);
	}

	@Override
	protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist,	float worldLight, double playerAng) {
		// The light counts as on only when world light is below half and the tile's mode flag is
		// set.
		boolean lightON = worldLight < 0.5 && ((TileRunwayTouchdownZoneLight)tile).getLightModeNormal();

		if (dist > 8 && lightON) {
			// The angle difference is wrapped to the -180..180 range, so the distant glow shows
			// only within 45 degrees either side of the back angle; outside that range nothing is
			// drawn.
			if (Math.abs(MathHelper.func_76138_g(tile.getBackAngle() - playerAng)) < 45) {
				// The scale grows with distance: at 8 it is 1, and at 24 it is 1 + 16/8 = 3.
				dist = 1D + (dist - 8D) / 8D;
				double inverseScale = 1D / dist;
                                FMLClientHandler.instance().getClient().field_71446_o
                                    .func_110577_a(textureWhite);
				GL11.glScaled(dist, dist, dist);
				this.renderREDLON();
				// Scaling by the reciprocal restores the matrix for later rendering.
				GL11.glScaled(inverseScale, inverseScale, inverseScale);
			}
		} else {
                    // When near, or when the light is off at any distance, the LED model is drawn
                    // instead of the glow.
                    FMLClientHandler.instance().getClient().field_71446_o
                            .func_110577_a(textureWhite);				
                    if(lightON)
                        this.renderLightON_LED();
                    else
                        this.renderLightOFF_LED();
		}
	}

}
