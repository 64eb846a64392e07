/*
 * Client-only base for static block models: it draws the model body with textureGray, then hands
 * over to renderLight with emission at full strength. renderLight gets the player's distance to
 * the block and the world's sun brightness factor. Emission is reset to zero afterwards.
 */
package lordelix.modcore.normal;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public abstract class ModelBaseNormalStatic extends ModelBaseNormal {

	@Override
	public void render(TileEntity te, double x, double y, double z) {
		GL11.glPushMatrix();
		// x and z are shifted by half a block so the model is centred horizontally; y stays at the
		// block's base.
		GL11.glTranslated(x+0.5, y, z+0.5);
		
		FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureGray);
		ModelBodyRender(); 

		// Full emission makes the lights look lit regardless of world light. It is reset after
		// renderLight, or everything drawn afterwards would also glow.
		GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{1.0f,1.0f,1.0f, 1.f}));
		EntityPlayer player = FMLClientHandler.instance().getClientPlayerEntity();
		// The +0.5 on the first and third differences matches the translate above, so the distance
		// is measured to the point the model is centred on.
		double dx = te.func_174877_v().func_177958_n() - player.field_70165_t + 0.5;
		double dy = te.func_174877_v().func_177956_o() - player.field_70163_u;
		double dz = te.func_174877_v().func_177952_p() - player.field_70161_v + 0.5;
		double dist = Math.sqrt(dx*dx+dy*dy+dz*dz);
		// Called with 1.0f as its argument.
		float worldLight = te.func_145831_w().getSunBrightnessFactor(1.0f);

		renderLight(player, te, dist, worldLight);

		GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[]{0.0f,0.0f,0.0f, 1.f})); 

		GL11.glPopMatrix();
	}

	/**
	 * Called with the matrix still translated to the block and emission at full, so subclasses
	 * draw relative to the block and their output glows.
	 */
	protected abstract void renderLight(EntityPlayer player, TileEntity te, double dist, float worldLight); 
}
