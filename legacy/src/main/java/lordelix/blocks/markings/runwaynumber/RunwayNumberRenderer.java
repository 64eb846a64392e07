/*
 * Draws runway number tiles through one RunwayNumberModel, whose meshes load once per renderer.
 * The model needs a TileRunwayNumber, so tiles of any other type are skipped.
 */
package lordelix.blocks.markings.runwaynumber;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class RunwayNumberRenderer extends TileEntitySpecialRenderer
{
    private final RunwayNumberModel model = new RunwayNumberModel();

    @Override
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick)
    {
        if (tE instanceof TileRunwayNumber)
        {
            this.model.render((TileRunwayNumber) tE, x, y, z);
        }

    }

}
