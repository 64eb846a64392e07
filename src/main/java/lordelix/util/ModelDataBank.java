/*
 * Loads the center-line and edge-light OBJ models once, picking the heavier or lighter files by a
 * flag, and splits the edge light into its "Body" and "Light" groups in static fields.
 * setDisplayList then compiles four OpenGL display lists from those fields and stores their IDs in
 * DisplayListIDs. ModelInit reads before compiling, which the compile step needs because it
 * renders the static models. Once noninit is cleared, later readModel or reloadModels calls load
 * nothing unless noninit is set back to true.
 */
package lordelix.util;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.obj.GroupObject;
import lordelix.ForgeModelLoader.obj.WavefrontObject;
import lordelix.ForgeModelLoader.tesselator.Tessellator1710;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.config.APMConfig;
import lordelix.modsystem.ModelSwitcherDataBank;

import java.util.Iterator;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

import static org.lwjgl.opengl.GL11.*;

public class ModelDataBank implements IUseWeightModel {
	
	/**
	 * Shared instance lets the static entry points call the interface method readModel.
	 */
	public static ModelDataBank instance = new ModelDataBank();
	
	public static IModelCustom CenterLineBody = null;
	
	public static IModelCustom EdgeLight = null;
	
	public static GroupObject EdgeLightBody = null;
	public static GroupObject EdgeLightLight = null;
	
	private static final ResourceLocation textureOrange =
				new ResourceLocation("lordelix", "Orange.png");
	
	/**
	 * Cleared after the first load so the models and groups are only read once.
	 */
	public static boolean noninit = true;
	
	public static void ModelInit(){
		instance.readModel(APMConfig.UseWeightModel);
		setDisplayList();
	}
	
	public static void reloadModels(boolean UseWeightModel){
		instance.readModel(UseWeightModel);
	}
	
	@Override
	public void readModel(boolean UseWeightModel) {
		if(noninit){
			if(UseWeightModel){
				CenterLineBody = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/CenterLights.obj"));
				EdgeLight = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/EdgeLight.obj"));
			}else{
				CenterLineBody = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightCenterLights.obj"));
				EdgeLight = ModelSwitcherDataBank.loadModel(new ResourceLocation("lordelix", "models/LightEdgeLight.obj"));
			}
			// split the edge light model into its body and light groups
			Iterator it = ((WavefrontObject) EdgeLight).groupObjects.iterator();
			GroupObject group = null;
	          while (it.hasNext()) {
	        	  group =(GroupObject) it.next();
	             if (group.name.equals("Body")){
	            	 EdgeLightBody = group;
	             }else if(group.name.equals("Light")){
	            	 EdgeLightLight = group;
	             }
	          }
	        noninit = false;
	    }
	}
	
	public static void setDisplayList() {
		// An ID of -1 marks an unallocated list, so lists already built are kept and not
		// recompiled.
		if (DisplayListIDs.CenterLineBody == -1)
        {
            DisplayListIDs.CenterLineBody = glGenLists(1);
            glNewList(DisplayListIDs.CenterLineBody, GL_COMPILE);
            CenterLineBody.renderAll();
            glEndList();
        }
		if (DisplayListIDs.EdgeBody == -1)
        {
            DisplayListIDs.EdgeBody = glGenLists(1);
            glNewList(DisplayListIDs.EdgeBody, GL_COMPILE);
            // The texture bind is recorded into the list, so each replay draws the body in orange.
            FMLClientHandler.instance().getClient().field_71446_o.func_110577_a(textureOrange);
			EdgeLightBody.render();
            glEndList();
        }
		if (DisplayListIDs.EdgeLightON == -1)
        {
            DisplayListIDs.EdgeLightON = glGenLists(1);
            glNewList(DisplayListIDs.EdgeLightON, GL_COMPILE);
			Tessellator1710 tessellator = Tessellator1710.instance;
			tessellator.startDrawing(GL11.GL_TRIANGLES);
			// full brightness so the lit variant glows
			tessellator.setBrightness(240);
			tessellator.setColorOpaque_F(1.0f, 1.0f, 1.0f);
			EdgeLightLight.render(tessellator);
			tessellator.draw();
            glEndList();
        }
		if (DisplayListIDs.EdgeLightOFF == -1)
        {
            DisplayListIDs.EdgeLightOFF = glGenLists(1);
            glNewList(DisplayListIDs.EdgeLightOFF, GL_COMPILE);
            // Compiled without the brightness and color set for the lit list, so the off light
            // draws with ordinary shading.
            EdgeLightLight.render();
            glEndList();
        }
    }

	
}
