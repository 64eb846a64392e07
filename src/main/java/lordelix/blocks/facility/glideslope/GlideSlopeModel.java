/*
 * Draws the glide slope OBJ model for a GlideSlopeTile, turned about the vertical axis by the
 * tile's base angle. render sets up the transform and binds the texture, then calls the
 * ModelBodyRender hook. That hook compiles the mesh into a display list the first time and replays
 * the list afterwards. The list id is the shared static DisplayListIDs.GlideSlopeBody, so every
 * instance draws from one list.
 */
package lordelix.blocks.facility.glideslope;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.normal.ModelBaseNormal;
import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class GlideSlopeModel extends ModelBaseNormal {

    protected IModelCustom model;

    protected final ResourceLocation textureModel = new ResourceLocation("lordelix", "textures/model/glideslope_yukikaze.png");

    public GlideSlopeModel() {

        model = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/glideslope_yukikaze.obj"));

    }

    @Override
    protected void ModelBodyRender() {
        // -1 means the list is not built yet. GL_COMPILE only records, so the glCallList after the
        // block also draws on that first call.
        if (DisplayListIDs.GlideSlopeBody == -1) {
            DisplayListIDs.GlideSlopeBody = GL11.glGenLists(1);

            GL11.glNewList(DisplayListIDs.GlideSlopeBody, GL11.GL_COMPILE);

            model.renderAll();

            GL11.glEndList();
        }

        GL11.glCallList(DisplayListIDs.GlideSlopeBody);
    }

    @Override
    public void render(TileEntity tile, double x, double y, double z) {

        // The assert only runs when assertions are enabled; otherwise another tile type fails at
        // the cast below.
        assert (tile instanceof GlideSlopeTile);

        GL11.glPushMatrix();

        GL11.glTranslated(x + 0.5d, y, z + 0.5d);
        // Translating to the block center before rotating makes the model turn about that center
        // instead of the block corner. The base angle is applied negated.
        GL11.glRotated(-((GlideSlopeTile) tile).getBaseAngle(), 0, 1, 0);

        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureModel);

        ModelBodyRender();

        GL11.glPopMatrix();

    }

}
