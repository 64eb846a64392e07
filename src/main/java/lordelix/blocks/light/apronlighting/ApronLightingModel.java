/*
 * Draws the apron lighting block from an OBJ model with OpenGL. Each render moves to the block's
 * center, turns by the tile's base angle, binds the texture, then draws the body and the ramp
 * lights. Each of the two parts is compiled into a display list on first use. The list IDs live in
 * DisplayListIDs, so later renders and other instances reuse them.
 */
package lordelix.blocks.light.apronlighting;

import lordelix.modcore.normal.ModelBaseNormal;
import lordelix.modcore.DisplayListIDs;

import net.minecraftforge.fml.client.FMLClientHandler;

import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;

import org.lwjgl.opengl.GL11;

public class ApronLightingModel extends ModelBaseNormal {

  /**
   * Loaded once in the constructor, but read only while a display list is being compiled.
   */
  protected IModelCustom model;
  protected ResourceLocation textureModel = new ResourceLocation("lordelix", "textures/model/common_Yukikaze.png");

  public ApronLightingModel() {
    model = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/ApronLighting_Yukikaze.obj"));
  }

  @Override
  protected void ModelBodyRender(){
    // Main body
    if(DisplayListIDs.ApronLightingBody == -1) {
      // The value -1 means the list has not been built yet. After this block runs, every later
      // call replays the cached list with glCallList.
      DisplayListIDs.ApronLightingBody = GL11.glGenLists(1);
      GL11.glNewList(DisplayListIDs.ApronLightingBody, GL11.GL_COMPILE);
      model.renderOnly(new String[] {"body", "ramp.body"});
      GL11.glEndList();
    }
    GL11.glCallList(DisplayListIDs.ApronLightingBody);
  }

  @Override
  public void render(TileEntity tileEntity, double x, double y, double z) {
    assert tileEntity instanceof ApronLightingTile;

    GL11.glPushMatrix();
    // The 0.5 offsets on x and z center the model on the block, so the rotation turns it about the
    // block's vertical axis.
    GL11.glTranslated(x + 0.5D, y, z + 0.5D);
    // Model setting
    GL11.glRotated(-((ApronLightingTile) tileEntity).getBaseAngle(), 0.0D, 1.0D, 0.0D);
    // texture binding
    TextureManager textureManager = FMLClientHandler.instance().getClient().field_71446_o;
    textureManager.func_110577_a(textureModel);
    // Main body
    this.ModelBodyRender();
    // Lights for Ramp
    if(DisplayListIDs.ApronLightingRamp == -1) {
      DisplayListIDs.ApronLightingRamp = GL11.glGenLists(1);
      GL11.glNewList(DisplayListIDs.ApronLightingRamp, GL11.GL_COMPILE);
      Tessellator1710 tessellator = Tessellator1710.instance;
      tessellator.startDrawing(GL11.GL_TRIANGLES);
      // Every ramp light vertex is recorded with brightness 240 and opaque white.
      tessellator.setBrightness(240);//setBrightness(240);
      tessellator.setColorOpaque_F(1.0F, 1.0F, 1.0F);
      // WavefrontObject is a list of GroupObjects
      for (GroupObject groupObject : ((WavefrontObject)(this.model)).groupObjects) {
        // This draws only the group named exactly "ramp.body.light". The loop's cast requires the
        // loaded model to be a WavefrontObject.
        if(groupObject.name.equals("ramp.body.light")) {
          groupObject.render(tessellator);
        }
      }
      tessellator.draw();
      GL11.glEndList();
    }
    // Light on
    GL11.glCallList(DisplayListIDs.ApronLightingRamp);
    
    // Restores the matrix pushed at entry, so the translation and rotation do not carry into later
    // rendering.
    GL11.glPopMatrix();
  }
}
