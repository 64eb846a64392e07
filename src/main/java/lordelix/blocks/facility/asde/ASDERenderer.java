/*
 * Hooks TileASDE into block-entity rendering: one ASDEModel is built with the renderer, and each
 * render call passes the tile and position to it, ignoring partial ticks, destroy stage and alpha.
 */
package lordelix.blocks.facility.asde;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ASDERenderer extends TileEntitySpecialRenderer<TileASDE> {
    private final ASDEModel model;

    public ASDERenderer() {
        model = new ASDEModel();
    }

    @Override
    public void func_192841_a(TileASDE tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        model.render(tile, x, y, z);
    }

}
