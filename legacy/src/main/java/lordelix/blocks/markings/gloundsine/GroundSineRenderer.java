/*
 * Passes rendering to one GroundSineModel built per renderer and ignores tiles of any other type.
 */
package lordelix.blocks.markings.gloundsine;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class GroundSineRenderer extends TileEntitySpecialRenderer {

	private final GroundSineModel model;

	public GroundSineRenderer() {
		model = new GroundSineModel();
	}

	@Override
	public void func_147500_a(TileEntity tile, double x, double y, double z, float tick) {
		if (tile instanceof GroundSineTile) {
			model.render(tile, x, y, z);
		}
	}
}
