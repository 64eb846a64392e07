/*
 * Draws two Wavefront models through OpenGL display lists that are compiled once and then
 * replayed. Each method checks an ID in DisplayListIDs, where -1 means not yet compiled; the first
 * call generates a list, records the drawing into it and stores the ID, and every call replays it.
 * The IDs are read through the class, so all instances share the lists.
 */
package lordelix.Normal;

import lordelix.util.DisplayListIDs;
import lordelix.util.ModelSwitcherDataBank;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.IModelCustom;
import net.minecraftforge.client.model.obj.GroupObject;
import net.minecraftforge.client.model.obj.WavefrontObject;

import org.lwjgl.opengl.GL11;

public class GrandLightModelBaseNormal {
	
	/**
	 * The render methods cast this to WavefrontObject, so a loader returning another IModelCustom
	 * fails on first compile.
	 */
	IModelCustom modelREDL=ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "REDL.obj"));
	
	IModelCustom modelLED=ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/RunwayCenterLightsLED.obj"));
	
	
	void renderREDLON(){
		if(DisplayListIDs.REDLON==-1){
			DisplayListIDs.REDLON=GL11.glGenLists(1);
			// GL_COMPILE only records; nothing appears until the glCallList below, which also
			// draws the first frame.
			GL11.glNewList(DisplayListIDs.REDLON, GL11.GL_COMPILE);
			Tessellator tessellator=Tessellator.field_78398_a;
			tessellator.func_78371_b(GL11.GL_TRIANGLES);
			tessellator.func_78380_c( 240);
			tessellator.func_78386_a(1, 1, 1);
			for(GroupObject groupObject : ((WavefrontObject) modelREDL).groupObjects){
				groupObject.render(tessellator);
			}
			tessellator.func_78381_a();
			GL11.glEndList();
		}
		GL11.glCallList(DisplayListIDs.REDLON);
	}
	
	void renderLightON_LED() {
		if (DisplayListIDs.CenterLineLightLEDON == -1) {
			DisplayListIDs.CenterLineLightLEDON = GL11.glGenLists(1);
			GL11.glNewList(DisplayListIDs.CenterLineLightLEDON, GL11.GL_COMPILE);
			Tessellator tessellator=Tessellator.field_78398_a;
			tessellator.func_78371_b(GL11.GL_TRIANGLES);
			tessellator.func_78380_c( 240);
			tessellator.func_78386_a(1, 1, 1);	
			for (GroupObject groupObject : ((WavefrontObject) modelLED).groupObjects) {
				groupObject.render(tessellator);
			}
			tessellator.func_78381_a();
			GL11.glEndList();
		}
		GL11.glCallList(DisplayListIDs.CenterLineLightLEDON);
	}

	void renderLightOFF_LED() {
		if (DisplayListIDs.CenterLineLightLEDOFF == -1) {
			DisplayListIDs.CenterLineLightLEDOFF = GL11.glGenLists(1);
			GL11.glNewList(DisplayListIDs.CenterLineLightLEDOFF, GL11.GL_COMPILE);
			// Records the model's own renderAll instead of the per-group triangle pass used by the
			// lit variant.
			modelLED.renderAll();
			GL11.glEndList();
		}
		GL11.glCallList(DisplayListIDs.CenterLineLightLEDOFF);
	}
}
