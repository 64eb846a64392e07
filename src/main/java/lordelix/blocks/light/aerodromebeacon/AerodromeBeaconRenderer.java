/*
 * Client-only renderer that hands each aerodrome beacon tile and its camera-relative position to
 * one shared model instance; partial ticks, destroy stage and alpha are not used.
 */
package lordelix.blocks.light.aerodromebeacon;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class AerodromeBeaconRenderer extends TileEntitySpecialRenderer<TileAerodromeBeacon> {
    private final AerodromeBeaconModel model = new AerodromeBeaconModel();

    @Override
    public void func_192841_a(TileAerodromeBeacon tile, double x, double y, double z, float partialTicks,
                              int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
