/*
 * Draws a ground sign: a plate mesh stretched to the tile's width and height, with the tile's text
 * centred on it, fitted inside 80% of the plate and laid flat. renderAngleLight reads the text,
 * color set, size and offsets straight from the tile on every frame, so values applied by
 * GroundSineSync show on the next frame.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.blocks.facility.guidepanel.EnumColorSet;
import lordelix.font.lwjgfont.LWJGFont;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;

import java.io.IOException;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class GroundSineModel extends AngleLightModelBase{

    /**
     * Loaded once per model instance; the same mesh is reused for every tile this model draws.
     */
    protected IModelCustom model=AdvancedModelLoader.loadModel(new ResourceLocation("lordelix","models/Plate.obj"));

    public GroundSineModel(){
        super();
    }

    @Override
    protected void ModelBodyRender(){}

    @Override
    protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng){

        GroundSineTile groundSineTile=((GroundSineTile)tile);
        String text=groundSineTile.text;
        EnumColorSet color=groundSineTile.color;
        LWJGFont font=color.font;

        // Offsets move plate and text together; heightOffset is negated because it runs along -Z.
        GL11.glTranslatef(groundSineTile.widthOffset,0f,-groundSineTile.heightOffset);
        FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(color.texture);
        GL11.glScaled(groundSineTile.getWidth(),1f,groundSineTile.getHeight());
        this.model.renderAll();
        // Undoes only the plate scaling, so the text below is sized in unstretched block units.
        GL11.glScaled(1f/groundSineTile.getWidth(),1f,1f/groundSineTile.getHeight());

        int textWidth=font.stringWidth(text);
        int textHeight=font.getLineHeight();

        // Each factor fits the text into 80% of one plate side, and the smaller one wins. For
        // example, width 2, height 1 and a 100 by 20 text give 0.016 and 0.04, so 0.016 is used.
        float widthK=groundSineTile.getWidth()*0.8f/textWidth;
        float heightK=groundSineTile.getHeight()*0.8f/textHeight;

        float textScale=Math.min(widthK,heightK);

        float scaledWidth=textWidth*textScale;
        // The 0.7 shrinks only the vertical centring offset; with the numbers above, the text is
        // shifted back by 0.8 and 0.112.
        float scaledHeight=textHeight*textScale*0.7f;

        try{
            // Turns the font's XY drawing plane onto the horizontal plate, and the 0.02 push keeps
            // the glyphs just off the plate surface.
            GL11.glRotatef(90f,-1f,0f,0f);
            GL11.glTranslated(-scaledWidth/2f,-scaledHeight/2f,2f*(1f/100f));
            GL11.glScaled(textScale,textScale,1);
            font.drawString(text,0,0,0);
            GL11.glScaled(1f/textScale,1f/textScale,1f);
        }catch(IOException e){
            throw new RuntimeException(e);
        }

    }

}
