/*
 * Draws a tile's light model relative to the viewing player. The model is moved to the block and
 * turned about the vertical axis by the tile's base angle. Its body is then drawn with the gray
 * texture. The material is switched to white emission while the subclass hook draws the light
 * parts. The hook receives the player's distance, the world's sun brightness factor and the
 * horizontal angle. Emission is reset and the matrix popped afterwards.
 */
package lordelix.modcore.normal;

import net.minecraftforge.fml.client.FMLClientHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

public abstract class AngleLightModelBase extends ModelBaseNormal {
	public void render(TileEntity entity, double posX, double posY, double posZ){
		assert entity instanceof TileAngleLightNormal;
		GL11.glPushMatrix();
		// The 0.5 offsets on x and z center the model on the block, so the rotation pivots about
		// the block's middle.
		GL11.glTranslated(posX + 0.5, posY, posZ + 0.5);
		GL11.glRotated(-((TileAngleLightNormal) entity).getBaseAngle(), 0.0, 1.0,
				0.0);

		float worldLight;

		FMLClientHandler.instance().getClient().field_71446_o
				.func_110577_a(textureGray);
		
		ModelBodyRender();

		// Emission is set only after the body is drawn, so just the parts drawn by the subclass
		// glow.
		GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION,
				toFloatBuffer(new float[]{1.0f, 1.0f, 1.0f, 1.0f}));

		EntityPlayer entityplayer = FMLClientHandler.instance()
				.getClientPlayerEntity();
		// Adding 0.5 on x and z measures to the block's center; y measures to the block's bottom
		// face.
		double lightx = entity.func_174877_v().func_177958_n() - entityplayer.field_70165_t + 0.5;
		double lighty = entity.func_174877_v().func_177956_o() - entityplayer.field_70163_u;
		double lightz = entity.func_174877_v().func_177952_p() - entityplayer.field_70161_v + 0.5;
		double distance = Math.sqrt(lightx * lightx + lighty * lighty + lightz * lightz);

		worldLight = entity.func_145831_w().getSunBrightnessFactor(1);

		// horizontal direction from the player to the light, in degrees
		double angle = -Math.toDegrees(Math.atan2(lightx, lightz));
		// The pop below undoes only the push above, so the hook must leave the matrix stack
		// balanced.
		renderAngleLight(entityplayer, (TileAngleLightNormal) entity, distance, worldLight, angle);

		GL11.glMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_EMISSION, toFloatBuffer(new float[] {
				0.0f, 0.0f, 0.0f, 1.0f }));
		GL11.glPopMatrix();
	}
	protected abstract void renderAngleLight(EntityPlayer entityplayer, TileAngleLightNormal panel, double distance, float worldLight, double angle);
}
