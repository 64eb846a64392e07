/*
 * Draws each apron lighting tile by passing its render position to one ApronLightingModel, which
 * this renderer builds once and reuses for every tile it draws.
 */
package lordelix.blocks.light.apronlighting;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.jetbrains.annotations.NotNull;

public class ApronLightingRenderer extends TileEntitySpecialRenderer<ApronLightingTile> {
    private final ApronLightingModel model = new ApronLightingModel();

    @Override
    public void func_192841_a(@NotNull ApronLightingTile tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        model.render(tile, x, y, z);
    }
}
