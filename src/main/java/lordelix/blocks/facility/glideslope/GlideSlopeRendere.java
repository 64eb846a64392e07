/*
 * Connects GlideSlopeTile to block-entity rendering through one GlideSlopeModel made in the
 * constructor; each render call forwards the tile and position and ignores partial ticks, destroy
 * stage and alpha.
 */
package lordelix.blocks.facility.glideslope;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.jetbrains.annotations.NotNull;

public class GlideSlopeRendere extends TileEntitySpecialRenderer<GlideSlopeTile> {

    private final GlideSlopeModel model;

    public GlideSlopeRendere() {
        super();
        model = new GlideSlopeModel();
    }

    @Override
    public void func_192841_a(@NotNull GlideSlopeTile tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        model.render(tile, x, y, z);
    }

}
