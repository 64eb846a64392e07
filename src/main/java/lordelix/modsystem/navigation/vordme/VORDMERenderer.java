/*
 * Draws each beacon tile by passing the tile and its render offsets to a single model instance
 * that is registered with ModelSwitcherDataBank when the renderer is created.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class VORDMERenderer extends TileEntitySpecialRenderer<TileVORDME> {

	/**
	 * The value returned by registration is the model used for every tile this renderer draws.
	 */
	private final VORDMEModel model = ModelSwitcherDataBank.registerModelClass(new VORDMEModel());

	@Override
	public void func_192841_a(TileVORDME tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
		this.model.render(tile, x, y, z);
	}

}
