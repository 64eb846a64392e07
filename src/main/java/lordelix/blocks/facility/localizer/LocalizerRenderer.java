/*
 * Forwards each localizer tile and its camera-relative position to one shared LocalizerModel;
 * partial ticks, destroy stage and alpha are ignored.
 */
package lordelix.blocks.facility.localizer;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

import org.jetbrains.annotations.NotNull;

public class LocalizerRenderer extends TileEntitySpecialRenderer<LocalizerTile>{

    private final LocalizerModel model=new LocalizerModel();

    @Override
    public void func_192841_a(
            @NotNull LocalizerTile tile,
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
