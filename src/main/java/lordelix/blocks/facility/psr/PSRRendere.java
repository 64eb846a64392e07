/*
 * Draws each TilePSR block entity by passing it and its camera-relative position to a single
 * PSRModel that this renderer creates once and reuses.
 */
package lordelix.blocks.facility.psr;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.jetbrains.annotations.NotNull;

public class PSRRendere extends TileEntitySpecialRenderer<TilePSR> {
	
	private final PSRModel model = new PSRModel();
	
	@Override
	public void func_192841_a(@NotNull TilePSR tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha){
		this.model.render(tile, x, y, z);
	}
}
