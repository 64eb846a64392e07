/*
 * Client-side tile renderer that passes each TilePBB draw to one PBBModel, forwarding only the
 * position.
 */
package lordelix.blocks.facility.pbb;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.jetbrains.annotations.NotNull;

@SideOnly(Side.CLIENT)
public class PBBRenderer extends TileEntitySpecialRenderer<TilePBB> {

    /**
     * Created once per renderer, so the meshes are loaded only once.
     */
    private final PBBModel model = new PBBModel();

    @Override
    public void func_192841_a(@NotNull TilePBB tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        model.render(tile, x, y, z);
    }

}
