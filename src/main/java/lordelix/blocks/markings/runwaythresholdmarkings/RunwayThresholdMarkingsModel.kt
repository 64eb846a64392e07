/*
 * Draws a threshold marking as rows of identical bars placed symmetrically on both sides of the
 * block centre, rotated by the tile's angle. The width setting picks the number of bars per side
 * and their spacing. A length above 30 adds a second row further along −z. All offsets are chained
 * translations on one pushed matrix, so each step back must exactly undo the steps before it.
 */
package lordelix.blocks.markings.runwaythresholdmarkings

import net.minecraftforge.fml.client.FMLClientHandler

import net.minecraft.client.model.ModelBase
import net.minecraft.util.ResourceLocation
import lordelix.ForgeModelLoader.AdvancedModelLoader
import lordelix.ForgeModelLoader.IModelCustom

import org.lwjgl.opengl.GL11

class RunwayThresholdMarkingsModel : ModelBase() {
    // テクスチャーの指定
    protected val textureWhite = ResourceLocation("lordelix", "White.png")
    /**
     * Loaded once when the model is constructed and reused for every bar.
     */
    protected val model: IModelCustom = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/1-8_30_bar.obj"))

    fun render(tile: RunwayThresholdMarkingsTile, x: Double, y: Double, z: Double) {
        GL11.glPushMatrix()
        // Moves to the block's horizontal centre, so bars are placed symmetrically about it.
        GL11.glTranslated(x + 0.5, y, z + 0.5)
        // 角度
        val ang = tile.baseAngle.toInt()
        GL11.glRotated(-ang.toDouble(), 0.0, 1.0, 0.0)

        val handler = FMLClientHandler.instance()
        // Binding once here textures every renderAll call below.
        handler.client.field_71446_o.func_110577_a(textureWhite)

        // 滑走路幅によって本数と間隔を決める
        val lineCnt = when(tile.runwayWide) {
            EnumRunwayThresholdMarkingsWide.W15 -> 2
            EnumRunwayThresholdMarkingsWide.W25 -> 3
            EnumRunwayThresholdMarkingsWide.W30 -> 4
            EnumRunwayThresholdMarkingsWide.W45 -> 6
            EnumRunwayThresholdMarkingsWide.W60 -> 8
        }
        val barGap = when(tile.runwayWide) {
            EnumRunwayThresholdMarkingsWide.W15 -> 1.6
            EnumRunwayThresholdMarkingsWide.W25 -> 2.0
            EnumRunwayThresholdMarkingsWide.W30 -> 1.7
            EnumRunwayThresholdMarkingsWide.W45 -> 1.75
            EnumRunwayThresholdMarkingsWide.W60 -> 1.8
        }
        // 線ごとの間隔を調整する
        val interval = (barGap + 1.8)
        // Offset of the innermost bar from the centre. For W30, barGap 1.7 gives 2.6, with spacing
        // 3.5, so bars sit at ±2.6, ±6.1, ±9.6 and ±13.1.
        val innerInterval = (barGap + 0.9)

        // xが正のライン
        GL11.glTranslated(innerInterval, 0.0, 0.0)
        model.renderAll()
        for (i in 1 until lineCnt) {
            GL11.glTranslated(interval, 0.0, 0.0)
            model.renderAll()
        }

        // xが負のライン
        GL11.glTranslated(-interval * (lineCnt - 1) - innerInterval, 0.0, 0.0)
        GL11.glTranslated(-innerInterval, 0.0, 0.0)
        model.renderAll()
        for (i in 1 until lineCnt) {
            GL11.glTranslated(-interval, 0.0, 0.0)
            model.renderAll()
        }

        // もとに戻す
        GL11.glTranslated(interval * (lineCnt - 1) + innerInterval, 0.0, 0.0)
        if (tile.lineLong > 30) {
            // Shifts the second row by lineLong − 30 toward −z; a length of 45 shifts it by 15.
            GL11.glTranslated(0.0, 0.0, -tile.lineLong + 30.0)

            // xが正のライン
            GL11.glTranslated(innerInterval, 0.0, 0.0)
            model.renderAll()
            for (i in 1 until lineCnt) {
                GL11.glTranslated(interval, 0.0, 0.0)
                model.renderAll()
            }

            // xが負のライン
            GL11.glTranslated(-interval * (lineCnt - 1) - innerInterval, 0.0, 0.0)
            GL11.glTranslated(-innerInterval, 0.0, 0.0)
            model.renderAll()
            for (i in 1 until lineCnt) {
                GL11.glTranslated(-interval, 0.0, 0.0)
                model.renderAll()
            }

            // もとに戻す
            GL11.glTranslated(interval * (lineCnt - 1) + innerInterval, 0.0, 0.0)
        }
        // Restores the matrix, which also drops the second row's z shift.
        GL11.glPopMatrix()
    }
}
