/*
 * Draws a localizer as a row of lineCount copies of one OBJ body, spaced linePitch apart along the
 * tile's rotated X axis and centred on the block. The body mesh is compiled once into an OpenGL
 * display list. Its id is kept in the shared DisplayListIDs.LocalizerBody, so every instance and
 * frame replays the same list.
 */
package lordelix.blocks.facility.localizer;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.normal.ModelBaseNormal;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class LocalizerModel extends ModelBaseNormal{

    protected IModelCustom model;
    protected ResourceLocation textureModel;

    public LocalizerModel(){
        this.textureModel=new ResourceLocation("lordelix","textures/model/common_Yukikaze.png");
        this.model=AdvancedModelLoader.loadModel(new ResourceLocation("lordelix","models/Localizer_Yukikaze.obj"));
    }

    @Override
    protected void ModelBodyRender(){
        // -1 marks a list that is not yet built; the first render compiles it.
        if(DisplayListIDs.LocalizerBody==-1){
            DisplayListIDs.LocalizerBody=GL11.glGenLists(1);
            GL11.glNewList(DisplayListIDs.LocalizerBody,GL11.GL_COMPILE);
            this.model.renderAll();
            GL11.glEndList();
        }
        GL11.glCallList(DisplayListIDs.LocalizerBody);
    }

    @Override
    public void render(TileEntity tile,double x,double y,double z){

        assert tile instanceof LocalizerTile;

        // The matrix push and pop keep these transforms from leaking into other rendering.
        GL11.glPushMatrix();

        GL11.glTranslated(x+0.5D,y,z+0.5D);
        GL11.glRotated(-((LocalizerTile)tile).getBaseAngle(),0d,1d,0d);

        LocalizerTile alTile=((LocalizerTile)tile);

        // Shifts back by half the row's span so the copies sit symmetrically: 3 lines at pitch 15
        // are drawn at -15, 0 and 15.
        GL11.glTranslated(-alTile.linePitch*(alTile.lineCount-1)/2d,0d,0d);

        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureModel);
        // Counting down only sets how many copies are drawn; each step moves one pitch further
        // along X.
        for(int num=alTile.lineCount-1;num>=0;num--){
            ModelBodyRender();
            GL11.glTranslatef(alTile.linePitch,0f,0f);
        }

        GL11.glPopMatrix();
    }

}
