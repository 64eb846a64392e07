/*
 * Loads OBJ meshes once: ten digit meshes indexed by value, plus L, C and R letter meshes. render
 * draws the tile's two digits on one row and its suffix letters on a row further along z.
 * Everything is white-textured, turned by the base angle, and doubled for the 18 m size.
 */
package lordelix.blocks.markings.runwaynumber;

import cpw.mods.fml.client.FMLClientHandler;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class RunwayNumberModel extends ModelBase
{
    protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "White.png");

    protected final IModelCustom[] modelNumbers;
    protected final IModelCustom modelL;
    protected final IModelCustom modelC;
    protected final IModelCustom modelR;

    public RunwayNumberModel()
    {
        IModelCustom[] models = new IModelCustom[10];

        for (int index = 0; index < models.length; index++)
        {
            models[index] = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/" + index + ".obj"));
        }
        this.modelNumbers = models;

        this.modelL = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/L.obj"));
        this.modelC = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/C.obj"));
        this.modelR = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/R.obj"));
    }

    public void render(TileRunwayNumber tile, double x, double y, double z)
    {
        GL11.glPushMatrix();

        // Moves to the block centre and turns the marking around the vertical axis; every offset
        // below is in this rotated frame.
        GL11.glTranslated(x + 0.5f, y, z + 0.5f);
        int ang = (int) tile.getBaseAngle();
        GL11.glRotated(-ang, 0, 1, 0);

        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);

        // Scaling comes before the offsets, so they double too.
        if (tile.use18mSize)
            GL11.glScaled(2, 2, 2);

        // The first digit sits at x = -1 and the second at -1 + 5 = 4. The suffix row then starts
        // back at x = 0, 12 units further along z. ten and one must be 0 to 9.
        GL11.glTranslated(-1, -0.099, 0);
        this.modelNumbers[tile.ten].renderAll();

        GL11.glTranslated(5, 0, 0);
        this.modelNumbers[tile.one].renderAll();

        GL11.glTranslated(-4, 0, 12);

        switch (tile.side.length())
        {
            case 1:
                // A single letter goes at x = 1.5, midway between the digit columns at -1 and 4.
                GL11.glTranslated(1.5, 0, 0);
                renderString(tile.side.charAt(0));
                break;

            case 2:
                // Two letters sit at x = -1 and x = 4, under the digits. A suffix of any other
                // length, empty included, draws nothing.
                GL11.glTranslated(-1, 0, 0);
                renderString(tile.side.charAt(0));
                GL11.glTranslated(5, 0, 0);
                renderString(tile.side.charAt(1));
                break;
        }

        GL11.glPopMatrix();
    }

    private void renderString(char str)
    {
        switch (str)
        {
            case 'L':
                this.modelL.renderAll();
                break;

            case 'C':
                this.modelC.renderAll();
                break;

            case 'R':
                this.modelR.renderAll();
                break;
        }
    }
}
