/*
 * Draws a ground sign as a textured plate, scaled to the tile's width and height and shifted by
 * its offsets, then fits the tile's text onto it in the color set's font. ModelBodyRender is empty
 * because renderAngleLight does all the drawing.
 */
package lordelix.blocks.markings.gloundsine;

import lordelix.blocks.markings.guidepanel.EnumColorSet;
import lordelix.font.lwjgfont.LWJGFont;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;

import cpw.mods.fml.client.FMLClientHandler;

import java.io.IOException;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class GroundSineModel extends AngleLightModelBase {

	protected IModelCustom model;

	public GroundSineModel() {
		this.model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/Plate.obj"));
	}

	@Override
	protected void ModelBodyRender() {

	}

	@Override
	protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng) {
		GroundSineTile groundSineTile = (GroundSineTile) tile;
		String text = groundSineTile.text;
		EnumColorSet color = groundSineTile.color;
		LWJGFont font = color.font;

		// The height offset is negated on z, so a positive value moves the sign toward -z.
		GL11.glTranslatef(groundSineTile.widthOffset, 0.0F, -groundSineTile.heightOffset);

		FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(color.texture);
		GL11.glScaled(groundSineTile.getWidth(), 1.0D, groundSineTile.getHeight());

		this.model.renderAll();

		// Undoing the plate scale keeps the text transform independent of the plate's proportions.
		GL11.glScaled(1.0F / groundSineTile.getWidth(), 1.0D, 1.0F / groundSineTile.getHeight());

		/* size adjust */
		int textWidth = font.stringWidth(text);
		int textHeight = font.getLineHeight();

		float widthK = groundSineTile.getWidth() * 0.8F / textWidth;
		float heightK = groundSineTile.getHeight() * 0.8F / textHeight;
		float k = Math.min(widthK, heightK);
		float scaledWidth = textWidth * k;
		float scaledHeight = textHeight * k * 0.7F;

		try {
			// Lays the text flat, centers it on the plate and lifts it 0.02 off the surface. An
			// IOException from drawString is rethrown unchecked.
			GL11.glRotatef(90.0F, -1.0F, 0.0F, 0.0F);
			GL11.glTranslated(-scaledWidth / 2.0F, -scaledHeight / 2.0F, 0.02F);
			GL11.glScaled(k, k, 1.0D);

			font.drawString(text, 0.0F, 0.0F, 0.0F);

			GL11.glScaled(1.0F / k, 1.0F / k, 1.0D);

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
