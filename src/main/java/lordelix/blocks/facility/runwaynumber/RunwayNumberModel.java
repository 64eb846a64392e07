/*
 * Loads OBJ meshes for the digits 0-9 and the letters L, C and R once, then draws a runway marking
 * from a TileRunwayNumber's base angle, digits, side code and size, all using one white texture.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.ForgeModelLoader.IModelCustom;

import net.minecraft.client.model.ModelBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

public class RunwayNumberModel extends ModelBase{
	
	protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "white.png");
	
	protected final IModelCustom[] modelNumbers;
	protected final IModelCustom modelL;
	protected final IModelCustom modelC;
	protected final IModelCustom modelR;
	
	public RunwayNumberModel(){
		IModelCustom[] models = new IModelCustom[10];
		for(int index = 0; index < models.length; index++){
			models[index] =
					AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/" + index + ".obj"));
		}
		this.modelNumbers = models;
		this.modelL = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/l.obj"));
		this.modelC = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/c.obj"));
		this.modelR = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/r.obj"));
	}
	
	public void render(TileRunwayNumber tile, double x, double y, double z){
		
		GL11.glPushMatrix();
		
		GL11.glTranslated(x + 0.5, y, z + 0.5);
		
		int ang = (int) tile.getBaseAngle();
		
		// Rotating about the vertical axis turns the whole layout to the base angle; after the
		// scale below, every later offset is doubled for 18 m size.
		GL11.glRotated(-ang, 0, 1, 0);
		
		FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(this.textureWhite);
		
		if(tile.use18mSize) GL11.glScaled(2, 2, 2);
		
		GL11.glTranslated(-1, -0.099, 0);
		
		// ten and one index the ten digit meshes; setInfo keeps them within 0-3 and 0-9 and the
		// NBT loader within 0-9, so the index stays in range.
		this.modelNumbers[tile.ten].renderAll();
		
		GL11.glTranslated(5, 0, 0);
		
		this.modelNumbers[tile.one].renderAll();
		
		// Moves back to the tens digit's x and 12 units along z for the side letters: a single
		// letter is shifted 1.5 right, two letters sit at -1 and 4, and an empty code draws
		// nothing.
		GL11.glTranslated(-4, 0, 12);
		switch(tile.side.length()){
			case 1:
				GL11.glTranslated(1.5, 0, 0);
				this.renderString(tile.side.charAt(0));
				break;
			
			case 2:
				GL11.glTranslated(-1, 0, 0);
				this.renderString(tile.side.charAt(0));
				GL11.glTranslated(5, 0, 0);
				this.renderString(tile.side.charAt(1));
				break;
		}
		
		GL11.glPopMatrix();
	}
	
	/**
	 * Any character other than L, C or R draws nothing.
	 */
	private void renderString(char letter){
		
		switch(letter){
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
