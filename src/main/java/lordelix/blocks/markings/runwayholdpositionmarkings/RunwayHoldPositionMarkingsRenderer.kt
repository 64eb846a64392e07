package lordelix.blocks.markings.runwayholdpositionmarkings

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer

class RunwayHoldPositionMarkingsRenderer : TileEntitySpecialRenderer<RunwayHoldPositionMarkingsTile>() {
    val model = RunwayHoldPositionMarkingsModel()
    val model2 = RunwayHoldPositionMarkingsModel2()


    /**
     * lineType picks the model: the first for runway hold lines, the second for ILS hold lines.
     */
    override fun func_192841_a(tile: RunwayHoldPositionMarkingsTile, x: Double, y: Double, z: Double, partialTicks: Float, destroyStage: Int, alpha: Float) {
        when (tile.lineType) {
            EnumRunwayHoldPositionMarkingsType.RunwayHoldPosition -> model.render(tile, x, y, z)
            EnumRunwayHoldPositionMarkingsType.ILSHoldPosition -> model2.render(tile, x, y, z)
        }
    }
}
