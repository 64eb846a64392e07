/*
 * Draws the ASDE OBJ model for a tile, centered on the block horizontally. The mesh is loaded when
 * the model object is created. Its geometry is compiled into one OpenGL display list on the first
 * render. That list id is kept in the shared static DisplayListIDs.ASDEBody, so later renders, and
 * any other ASDEModel, only replay it.
 */
package lordelix.blocks.facility.asde;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.DisplayListIDs;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class ASDEModel extends ModelBase {

    protected final ResourceLocation texture = new ResourceLocation("lordelix", "textures/model/ASDE.png");

    protected IModelCustom modelbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/ASDE.obj"));

    public ASDEModel() {
    }

    /**
     * A null tile draws nothing, and the matrix push and pop stay paired.
     */
    public void render(TileASDE tile, double x, double y, double z) {
        if (tile != null) {
            GL11.glPushMatrix();

            GL11.glTranslated(x + 0.5d, y, z + 0.5d);

            // -1 marks the list as not built yet. GL_COMPILE only records the calls without
            // drawing, so the first frame draws through the glCallList below like every later
            // frame.
            if (DisplayListIDs.ASDEBody == -1) {
                DisplayListIDs.ASDEBody = GL11.glGenLists(1);

                GL11.glNewList(DisplayListIDs.ASDEBody, GL11.GL_COMPILE);

                modelbody.renderAll();

                GL11.glEndList();
            }

            // The texture is bound through the texture manager before every replay, not recorded
            // in the list, so the manager knows what is bound after it.
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(texture);

            GL11.glCallList(DisplayListIDs.ASDEBody);

            GL11.glPopMatrix();
        }
    }

}
