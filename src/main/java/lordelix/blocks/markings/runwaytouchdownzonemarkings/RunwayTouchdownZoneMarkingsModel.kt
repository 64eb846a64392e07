/*
 * Draws touchdown zone bars for a tile as two mirrored groups of lineCnt bars on either side of a
 * central gap, turned to the tile's baseAngle. Both OBJ models and the white texture are loaded
 * once per model instance, and render is called with the tile and the offsets to draw at. Each
 * group is drawn by translating out to the first bar, stepping outward, then translating back to
 * the centre, so every group starts from the same origin. When lineLong exceeds 30, a second pair
 * of groups is drawn further along -Z.
 */
package lordelix.blocks.markings.runwaytouchdownzonemarkings

import net.minecraftforge.fml.client.FMLClientHandler
import net.minecraft.client.model.ModelBase
import net.minecraft.util.ResourceLocation
import lordelix.ForgeModelLoader.AdvancedModelLoader
import lordelix.ForgeModelLoader.IModelCustom
import org.lwjgl.opengl.GL11.*

class RunwayTouchdownZoneMarkingsModel : ModelBase() {

    protected val textureWhite = ResourceLocation("lordelix", "White.png")

    protected val model18: IModelCustom = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/1-8_22-5_bar.obj"))
    protected val model30: IModelCustom = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/3_22-5_bar.obj"))

    /**
     * 描画処理
     *
     * @param tile RunwayTouchdownZoneMarkingsTile
     */
    fun render(tile: RunwayTouchdownZoneMarkingsTile, x: Double, y: Double, z: Double) {
        // A count of zero or below draws nothing and skips the matrix push.
        val lineCnt = tile.lineCnt.cnt
        if (lineCnt > 0) {

            // Every translate and rotate below is undone by the matching glPopMatrix, so later
            // rendering keeps its own transform.
            glPushMatrix()
            run {
                glTranslated(x + 0.5, y, z + 0.5)

                // 進入方向と向きを合わせる
                val ang = tile.baseAngle.toInt()
                // baseAngle is cut to whole degrees before the negative Y rotation.
                glRotated(-ang.toDouble(), 0.0, 1.0, 0.0)

                val handler = FMLClientHandler.instance()
                handler.client.field_71446_o.func_110577_a(textureWhite)
                // interval is the step between bar positions within a group; innerInterval is the
                // distance from the centre to the first bar.
                val interval = 3.3
                // With the defaults centerInterval 18 and three bars, innerInterval is 9 + 0.9 =
                // 9.9, so bars sit at x 9.9, 13.2, 16.5 and are mirrored at -9.9, -13.2, -16.5. A
                // single bar uses +1.5 and the model30 bar instead.
                val innerInterval = if (lineCnt == 1) {
                    tile.centerInterval / 2.0 + 1.5
                }else {
                    tile.centerInterval / 2.0 + 0.9
                }
                glTranslated(innerInterval, 0.0, 0.0)

                if (lineCnt == 1) {
                    model30.renderAll()
                }else {
                    model18.renderAll()
                }
                for (i in 1 until lineCnt) {

                    glTranslated(interval, 0.0, 0.0)
                    model18.renderAll()
                }

                // Undoes the lineCnt - 1 steps and the inner offset; for three bars -6.6 - 9.9 =
                // -16.5, back to x 0.
                glTranslated(-interval * (lineCnt - 1) - innerInterval, 0.0, 0.0)

                // The left group mirrors the right one, stepping in -X.
                glTranslated(-innerInterval, 0.0, 0.0)

                if (lineCnt == 1) {
                    model30.renderAll()
                }else {
                    model18.renderAll()
                }
                for (i in 1 until lineCnt) {

                    glTranslated(-interval, 0.0, 0.0)
                    model18.renderAll()
                }
                // Returns to x 0 so the Z shift below starts from the centre line.
                glTranslated(interval * (lineCnt - 1) + innerInterval, 0.0, 0.0)

                // Lengths of 30 or less draw only the first pair; the tile default of 22.5 falls
                // here.
                if (tile.lineLong > 30) {
                    // Moves back by the extra length, e.g. lineLong 45 shifts z by -15, and the
                    // second pair repeats the same steps from there.
                    glTranslated(0.0, 0.0, -tile.lineLong + 30f.toDouble())
                    glTranslated(innerInterval, 0.0, 0.0)

                    if (lineCnt == 1) {
                        model30.renderAll()
                    }else {
                        model18.renderAll()
                    }
                    for (i in 1 until lineCnt) {

                        glTranslated(interval, 0.0, 0.0)
                        model18.renderAll()
                    }

                    glTranslated(-interval * (lineCnt - 1) - innerInterval, 0.0, 0.0)
                    glTranslated(-innerInterval, 0.0, 0.0)

                    if (lineCnt == 1) {
                        model30.renderAll()
                    }else {
                        model18.renderAll()
                    }
                    for (i in 1 until lineCnt) {
                        glTranslated(-interval, 0.0, 0.0)
                        model18.renderAll()
                    }
                    // The z shift is left in place and dropped by glPopMatrix.
                    glTranslated(interval * (lineCnt - 1) + innerInterval, 0.0, 0.0)
                }
            }
            glPopMatrix()
        }
    }
}
