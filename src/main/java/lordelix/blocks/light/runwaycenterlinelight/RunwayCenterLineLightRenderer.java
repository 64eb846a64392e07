/*
 * Client-only renderer that draws each runway center line light tile by passing it and its render
 * position to a single model, obtained once through ModelSwitcherDataBank.registerModelClass.
 */
package lordelix.blocks.light.runwaycenterlinelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.jetbrains.annotations.NotNull;

@SideOnly(Side.CLIENT)
public class RunwayCenterLineLightRenderer extends TileEntitySpecialRenderer<TileRunwayCenterLineLight> {

    private final RunwayCenterLineLightModel modelElClearBoard = ModelSwitcherDataBank.registerModelClass(new RunwayCenterLineLightModel());

    /**
     * Partial ticks, destroy stage and alpha go unused here.
     */
    @Override
    public void func_192841_a(@NotNull TileRunwayCenterLineLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        modelElClearBoard.render(tile, x, y, z);
    }

}
