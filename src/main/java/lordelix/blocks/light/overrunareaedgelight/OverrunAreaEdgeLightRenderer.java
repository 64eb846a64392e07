/*
 * Renders overrun area edge light tiles by handing each tile and its x, y, z offset to one
 * OverrunAreaEdgeLightModel, which is built once and registered with ModelSwitcherDataBank when
 * the renderer is created.
 */
package lordelix.blocks.light.overrunareaedgelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class OverrunAreaEdgeLightRenderer extends TileEntitySpecialRenderer<TileOverrunAreaEdgeLight> {
    private final OverrunAreaEdgeLightModel model = ModelSwitcherDataBank.registerModelClass(new OverrunAreaEdgeLightModel());

    @Override
    public void func_192841_a(TileOverrunAreaEdgeLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
