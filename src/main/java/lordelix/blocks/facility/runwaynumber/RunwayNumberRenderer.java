/*
 * Draws each TileRunwayNumber by passing it and its camera-relative position to one
 * RunwayNumberModel, which loads its meshes once when this renderer is created.
 */
package lordelix.blocks.facility.runwaynumber;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class RunwayNumberRenderer extends TileEntitySpecialRenderer<TileRunwayNumber>{
	
	private final RunwayNumberModel model = new RunwayNumberModel();
	
	@Override
	public void func_192841_a(TileRunwayNumber tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha){
		this.model.render(tile, x, y, z);
	}
}
