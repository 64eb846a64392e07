package lordelix.blocks.markings.runwayholdpositionmarkings

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer
import net.minecraft.tileentity.TileEntity

class RunwayHoldPositionMarkingsRenderer : TileEntitySpecialRenderer() {
    val model = RunwayHoldPositionMarkingsModel()
    val model2 = RunwayHoldPositionMarkingsModel2()


    /**
     * Only hold-position tiles are drawn. lineType picks the model: the first for runway hold
     * lines, the second for ILS hold lines.
     */
    override fun func_147500_a(tile: TileEntity, x: Double, y: Double, z: Double, tick: Float) {
        if (tile is RunwayHoldPositionMarkingsTile) {
            when (tile.lineType) {
                EnumRunwayHoldPositionMarkingsType.RunwayHoldPosition -> model.render(tile, x, y, z)
                EnumRunwayHoldPositionMarkingsType.ILSHoldPosition -> model2.render(tile, x, y, z)
            }
        }
    }
}
