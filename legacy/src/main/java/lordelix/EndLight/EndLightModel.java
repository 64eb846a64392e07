/*
 * Draws a runway end light on the client: a body mesh chosen by a boolean flag, plus red and green
 * lamps whose look depends on world light and viewer distance. The constructor and readModel load
 * the same two mesh files, and ModelBodyRender draws the current one. renderAngleLight undoes each
 * scale or translate on the GL matrix after drawing.
 */
package lordelix.EndLight;

import lordelix.Config.APMConfig;
import lordelix.MathHelperAirPort;
import lordelix.Normal.AngleLightModelBase;
import lordelix.Normal.TileAngleLightNormal;
import lordelix.util.IUseWeightModel;
import lordelix.util.ModelSwitcherDataBank;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class EndLightModel extends AngleLightModelBase
		implements IUseWeightModel {
	protected IModelCustom modelBase;

	public EndLightModel()
	{
		IModelCustom model;
		if(APMConfig.UseWeightModel)
		{
			model = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix","models/RunwayEndLights.obj"));
		}
		else
		{
			model = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix","models/LightRunwayEndLight.obj"));
		}
		modelBase=model;
	}
	/**
	 * Reloads the body mesh from the given flag rather than APMConfig, so it can be switched after
	 * construction.
	 */
	@Override
	public void readModel(boolean UseWeightModel)
	{
		IModelCustom model;
		if(UseWeightModel)
		{
			model = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix","models/RunwayEndLights.obj"));
		}
		else
		{
			model = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix","models/LightRunwayEndLight.obj"));
		}
		modelBase=model;
	}
	@Override
	protected void ModelBodyRender()
	{
		modelBase.renderAll();
	}

	@Override
	protected void renderAngleLight(EntityPlayer player,TileAngleLightNormal tile,double dist,float worldLight,double playerAng)
	{
		// Lamps count as lit only when worldLight is below 0.5.
		boolean lightON=(worldLight<0.5);
		if(dist>8 && lightON)
		{
			// far away: enlarge the light with distance and show only the side facing the player
			dist=1+(dist-8)/6;
			playerAng=MathHelperAirPort.wrapAngleTo360_double(playerAng);

			// Reciprocal used to undo the enlargement, e.g. 1/3 after scaling by 3.
			double dist1=1/dist;
			// Green shows within 45 of the base angle, red within 45 of the back angle; otherwise
			// nothing is drawn.
			if(Math.abs(MathHelper.func_76138_g(MathHelperAirPort.wrapAngleTo360_double(tile.getBaseAngle())-playerAng))<45)
			{
				FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGreen);
				GL11.glScaled(dist, dist, dist);
				render(240, modelREDL);
				GL11.glScaled(dist1, dist1, dist1);
			}
			else
				if(Math.abs(MathHelper.func_76138_g(MathHelperAirPort.wrapAngleTo360_double(tile.getBackAngle())-playerAng))<45)
				{
					GL11.glRotated(180, 0, 1, 0);

					FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureRed);
					GL11.glScaled(dist, dist, dist);
					render(240, modelREDL);
					GL11.glScaled(dist1, dist1, dist1);
				}
		}
		else
		{
			GL11.glTranslated(0,0, 0.1);
			if(lightON)
			{
				FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureRed);
				render(150, modelREDL);
			}
			else
			{
				FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureDarkRed);
				modelREDL.renderAll();
			}
			GL11.glTranslated(0,0, -0.1);

			GL11.glRotated(180, 0, 1, 0);
			if(lightON)
			{
				FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGreen);

				GL11.glTranslated( 0.1,0, 0.07);
				render(240, modelREDL);
				// Shifts from x +0.1 to -0.1 for the second green lamp.
				GL11.glTranslated(-0.2,0,0);
				render(240, modelREDL);
			}
			else
			{
				FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureDarkGreen);
				GL11.glTranslated( 0.1,0, 0.07);
				modelREDL.renderAll();
				GL11.glTranslated(-0.2,0,0);
				modelREDL.renderAll();
			}
			// Restores the translation from before the green pair; the 180 degree rotation is not
			// undone.
			GL11.glTranslated( 0.1,0, -0.07);
		}
	}
}
