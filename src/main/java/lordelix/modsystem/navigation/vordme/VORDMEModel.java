/*
 * Loads the beacon's OBJ model, either the heavy or the light variant, and draws it at a tile's
 * position. The drawing is compiled into an OpenGL display list whose ID sits in the static
 * DisplayListIDs.VORDME field. readModel can load the other variant; it then deletes that list and
 * resets the ID to -1, so the next render compiles the new geometry. Drawing binds a white
 * texture, centres on the block and calls the list.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.config.APMConfig;
import lordelix.util.IUseWeightModel;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class VORDMEModel extends ModelBase implements IUseWeightModel {

	protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "white.png");

	protected IModelCustom modelbody;

	public VORDMEModel() {

		IModelCustom model;

		// The config flag chooses the file at construction; readModel can switch it later.
		if (APMConfig.UseWeightModel) {
			model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/vordme.obj"));
		} else {
			model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/lightvordme.obj"));
		}

		modelbody = model;

	}

	@Override
	public void readModel(boolean UseWeightModel) {

		IModelCustom model;

		if (UseWeightModel) {
			model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/vordme.obj"));
		} else {
			model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/lightvordme.obj"));
		}

		modelbody = model;
		// -1 means no list exists, and GL11.glDeleteLists is only called on a real ID.
		if (DisplayListIDs.VORDME != -1) {
			GL11.glDeleteLists(DisplayListIDs.VORDME, 1);
			DisplayListIDs.VORDME = -1;
		}

	}

	public void render(TileVORDME tile, final double x, final double y, final double z) {

		if (tile != null) {
			GL11.glPushMatrix();
			// The 0.5 offsets move the origin from the block corner to the centre of its
			// horizontal face.
			GL11.glTranslated(x + 0.5D, y, z + 0.5D);

			FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);

			// The display list is compiled once per model read and shared by every beacon through a static ID.
			if (DisplayListIDs.VORDME == -1) {

				DisplayListIDs.VORDME = GL11.glGenLists(1);

				GL11.glNewList(DisplayListIDs.VORDME, GL11.GL_COMPILE);

				this.modelbody.renderPart("DME");

				// The VOR part is drawn 20 times, turned 360/20 = 18 degrees about the Y axis
				// after each copy, which completes a full circle. The rotations recorded in the
				// list are undone by the surrounding push and pop.
				final int count = 20;

				for (int i = 0; i < count; i++) {
					this.modelbody.renderPart("VOR");
					GL11.glRotated(360.0D / count, 0, 1, 0);
				}

				GL11.glEndList();

			}

			GL11.glCallList(DisplayListIDs.VORDME);

			GL11.glPopMatrix();
		}

	}

}
