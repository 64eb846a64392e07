/*
 * Draws each end light tile through one EndLightModel, which is registered with
 * ModelSwitcherDataBank when the renderer is built; the field keeps whatever registerModelClass
 * returns for it.
 */
package lordelix.blocks.light.endlight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class EndLightRenderer extends TileEntitySpecialRenderer<TileEndLight> {
    private final EndLightModel modelElClearBoard = ModelSwitcherDataBank.registerModelClass(new EndLightModel());

    @Override
    public void func_192841_a(TileEndLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.modelElClearBoard.render(tile, x, y, z);
    }
}
