/*
 * Tile renderer that hands every approach light tile and its camera-relative position to one
 * shared ApproachLightModel, which handles all per-unit drawing.
 */
package lordelix.blocks.light.approachlight;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.jetbrains.annotations.NotNull;

public class ApproachLightRenderer extends TileEntitySpecialRenderer<ApproachLightTile> {
    private final ApproachLightModel model = new ApproachLightModel();

    @Override
    public void func_192841_a(@NotNull ApproachLightTile tile, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
