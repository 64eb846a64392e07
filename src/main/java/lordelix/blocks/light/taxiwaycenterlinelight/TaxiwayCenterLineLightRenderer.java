/*
 * Draws each taxiway center line light tile by passing it and its render position to a single
 * model obtained once through ModelSwitcherDataBank.registerModelClass; partial ticks, destroy
 * stage and alpha are ignored.
 */
package lordelix.blocks.light.taxiwaycenterlinelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class TaxiwayCenterLineLightRenderer extends TileEntitySpecialRenderer<TileTaxiwayCenterLineLight> {

    private final TaxiwayCenterLineLightModel model = ModelSwitcherDataBank.registerModelClass(new TaxiwayCenterLineLightModel());

    @Override
    public void func_192841_a(TileTaxiwayCenterLineLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
