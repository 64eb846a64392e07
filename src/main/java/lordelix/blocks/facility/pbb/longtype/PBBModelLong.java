/*
 * Long bridge variant of PBBModel: it loads three OBJ parts and overrides the footer, center and
 * head render hooks to draw them. Each part is compiled into a GL display list on first use, and
 * the list ID is kept in a static DisplayListIDs slot.
 */
package lordelix.blocks.facility.pbb.longtype;

import lordelix.ForgeModelLoader.AdvancedModelLoader;
import lordelix.blocks.facility.pbb.PBBModel;
import lordelix.modcore.DisplayListIDs;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class PBBModelLong extends PBBModel
{
	public PBBModelLong()
	{
		bridgeFooter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgefooterlong.obj"));
		bridgeCenter = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgeCenterlong.obj"));
		bridgehead = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/pbb/bridgeheadlong.obj"));
	}

	@Override
	protected void renderBridgeFooter(boolean useLongType) {
		// -1 means not yet compiled. The first call records the draw and later calls replay it.
		// The list is compiled from the first instance that renders.
		if (DisplayListIDs.PBBBridgeFooterLong == -1) {
			DisplayListIDs.PBBBridgeFooterLong = GL11.glGenLists(1);
			GL11.glNewList(DisplayListIDs.PBBBridgeFooterLong, 4864);
			bridgeFooter.renderAll();
			GL11.glEndList();
		}

		GL11.glCallList(DisplayListIDs.PBBBridgeFooterLong);
	}

	@Override
	protected void renderBridgeCenter(boolean useLongType) {
		if (DisplayListIDs.PBBBridgeCenterLong == -1) {
			DisplayListIDs.PBBBridgeCenterLong = GL11.glGenLists(1);
			GL11.glNewList(DisplayListIDs.PBBBridgeCenterLong, 4864);
			bridgeCenter.renderAll();
			GL11.glEndList();
		}

		GL11.glCallList(DisplayListIDs.PBBBridgeCenterLong);
	}

	@Override
	protected void renderBridgeHead(boolean useLongType) {
		if (DisplayListIDs.PBBBridgeHeadLong == -1) {
			DisplayListIDs.PBBBridgeHeadLong = GL11.glGenLists(1);
			GL11.glNewList(DisplayListIDs.PBBBridgeHeadLong, 4864);
			bridgehead.renderAll();
			GL11.glEndList();
		}

		GL11.glCallList(DisplayListIDs.PBBBridgeHeadLong);
	}
}
