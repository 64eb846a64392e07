/*
 * Draws each runway edge light tile by passing it and its render position to a single model
 * obtained once through ModelSwitcherDataBank.registerModelClass; partial ticks, destroy stage and
 * alpha are not used.
 */
package lordelix.blocks.light.runwayedgelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class RunwayEdgeLightRenderer extends TileEntitySpecialRenderer<TileRunwayEdgeLight> {

    private final RunwayEdgeLightModel model = ModelSwitcherDataBank.registerModelClass(new RunwayEdgeLightModel());

    @Override
    public void func_192841_a(TileRunwayEdgeLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
