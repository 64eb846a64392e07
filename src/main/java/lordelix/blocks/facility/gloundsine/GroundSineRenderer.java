/*
 * Hands each ground sign tile, with its camera-relative position, to one shared GroundSineModel;
 * partial ticks, destroy stage and alpha are not used.
 */
package lordelix.blocks.facility.gloundsine;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class GroundSineRenderer extends TileEntitySpecialRenderer<GroundSineTile>{

    private final GroundSineModel model=new GroundSineModel();

    @Override
    public void func_192841_a(
            GroundSineTile tile,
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
