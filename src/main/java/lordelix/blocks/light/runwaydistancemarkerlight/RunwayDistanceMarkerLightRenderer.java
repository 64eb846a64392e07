/*
 * Renders each runway distance marker light tile by passing it and its render position to a single
 * model, which is constructed directly and not passed through ModelSwitcherDataBank.
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class RunwayDistanceMarkerLightRenderer extends TileEntitySpecialRenderer<TileRunwayDistanceMarkerLight> {

    private final RunwayDistanceMarkerLightModel model = new RunwayDistanceMarkerLightModel();

    @Override
    public void func_192841_a(TileRunwayDistanceMarkerLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        model.render(tile, x, y, z);
    }
}
