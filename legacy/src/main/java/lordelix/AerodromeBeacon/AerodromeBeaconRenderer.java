/*
 * Draws the beacon's column by passing each beacon tile entity and its render offsets to one
 * shared model instance.
 */
package lordelix.AerodromeBeacon;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

//**********  円柱の表示位置設定
public class AerodromeBeaconRenderer extends TileEntitySpecialRenderer{
    private final AerodromeBeaconModel model = new AerodromeBeaconModel();

    @Override
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick){
        // Other tile entity types are skipped, so the cast below cannot fail.
        if(tE instanceof TileAerodromeBeacon){
            this.model.render((TileAerodromeBeacon) tE, x, y, z);
        }
    }

}
