/*
 * Draws guide panel tile entities through one shared GuidePanelModel, passing the render offset
 * along. Tiles of any other type are ignored.
 */
package lordelix.blocks.markings.guidepanel;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class GuidePanelRenderer extends TileEntitySpecialRenderer
{
    private final GuidePanelModel model = new GuidePanelModel();

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float tick)
    {
        if(tile instanceof TileGuidePanel)
        	this.model.render(tile, x, y, z);
    }
}
