/*
 * Draws obstacle light tiles with a single ObstacleLightModel that is created once, registered
 * through ModelSwitcherDataBank and reused for every tile, receiving each tile and its position.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;

public class ObstacleLightRenderer extends TileEntitySpecialRenderer<TileObstacleLight> {
    private final  ObstacleLightModel model = ModelSwitcherDataBank.registerModelClass(new ObstacleLightModel());

    @Override
    public void func_192841_a(TileObstacleLight tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        this.model.render(tile, x, y, z);
    }
}
