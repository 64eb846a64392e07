package lordelix.blocks.facility.psr;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

/**
 * Draws the PSR model, turned by the tile's base angle.
 */
public class PSRModel extends ModelBase {

	protected final ResourceLocation texture = new ResourceLocation("lordelix", "textures/model/PSR.png");

	/**
	 * Loaded when this object is built, so a missing or malformed file throws ModelFormatException
	 * from its construction.
	 */
	protected final IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/PSR.obj"));

	public void render(TilePSR tile, double x, double y, double z) {
		GL11.glPushMatrix();

		// Moving to the block centre in x and z makes the rotation turn the model about the
		// block's middle, not its corner.
		GL11.glTranslated(x + 0.5d, y, z + 0.5d);
		GL11.glRotated(-tile.getBaseAngle(), 0, 1, 0);

		FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(texture);

		model.renderAll();

		GL11.glPopMatrix();
	}
}
