/*
 * Passes each guide panel tile and its camera-relative position to one shared GuidePanelModel; the
 * remaining render arguments are ignored.
 */
package lordelix.blocks.facility.guidepanel;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class GuidePanelRenderer extends TileEntitySpecialRenderer<TileGuidePanel>{

    private final GuidePanelModel model=new GuidePanelModel();

    @Override
    public void func_192841_a(
            TileGuidePanel tile,
            double x,
            double y,
            double z,
            float partialTicks,
            int destroyStage,
            float alpha
    ){

        model.render(tile,x,y,z);
    }

}
