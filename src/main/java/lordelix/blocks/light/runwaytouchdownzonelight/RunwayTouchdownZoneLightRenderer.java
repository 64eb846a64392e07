/*
 * Draws each runway touchdown zone light tile by handing it and its render position to a single
 * model obtained once through ModelSwitcherDataBank.registerModelClass; partial ticks, destroy
 * stage and alpha go unused.
 */
package lordelix.blocks.light.runwaytouchdownzonelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class RunwayTouchdownZoneLightRenderer extends TileEntitySpecialRenderer<TileRunwayTouchdownZoneLight> {

    private final RunwayTouchdownZoneLightModel model = ModelSwitcherDataBank.registerModelClass(new RunwayTouchdownZoneLightModel());

    @Override
    public void func_192841_a(TileRunwayTouchdownZoneLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
