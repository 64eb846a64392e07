/*
 * Client-side renderer that draws an end-light model. It builds one model at construction and
 * reuses that instance for every tile it renders.
 */
package lordelix.EndLight;

import lordelix.util.ModelSwitcherDataBank;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

@SideOnly(Side.CLIENT)
public class EndLightRenderer extends TileEntitySpecialRenderer
{
    private final EndLightModel modelElClearBoard;

    public EndLightRenderer()
    {
        // The field keeps the instance that registerModelClass returns, and that instance is the
        // one rendered.
        modelElClearBoard = ModelSwitcherDataBank.registerModelClass(new EndLightModel());
    }

    @Override
    public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTickTime)
    {
        // Other tile types draw nothing. The offsets x, y, z pass straight through, and
        // partialTickTime is unused.
        if (tileEntity instanceof TileEndLight)
            modelElClearBoard.render(tileEntity, x, y, z);
    }
}
