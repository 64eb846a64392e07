/*
 * Draws a runway hold line as a row of unit-wide copies of one OBJ model, laid along local X after
 * rotating by the tile's angle. render starts at the centre column, walks toward +X, returns and
 * mirrors toward -X. For each column it picks which named model groups to show from the column's
 * distance to the centre and from tile.lineWide.
 */
package lordelix.blocks.markings.runwayholdpositionmarkings

import net.minecraftforge.fml.client.FMLClientHandler
import net.minecraft.client.model.ModelBase
import net.minecraft.util.ResourceLocation
import lordelix.ForgeModelLoader.AdvancedModelLoader
import lordelix.ForgeModelLoader.IModelCustom
import org.lwjgl.opengl.GL11

class RunwayHoldPositionMarkingsModel : ModelBase() {
    protected val textureWhite = ResourceLocation("lordelix", "White.png")

    protected val model: IModelCustom

    init {
        // Loaded model data
        model = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/RunwayHoldPositionMarkings.obj"))
    }

    fun render(tile: RunwayHoldPositionMarkingsTile, x: Double, y: Double, z: Double) {
        GL11.glPushMatrix()
        GL11.glTranslated(x + 0.5, y, z + 0.5)
        val ang = tile.baseAngle.toInt()

        GL11.glRotated(-ang.toDouble(), 0.0, 1.0, 0.0)

        val handler = FMLClientHandler.instance()
        handler.client.field_71446_o.func_110577_a(textureWhite)
        val lineWide = tile.lineWide
        val interval = 1.0

        // This is integer division: lineWide 15 gives 7 columns per side, 6 gives 2, and 1 gives
        // 0, which skips both loops.
        val oneSidelineWide = (lineWide - 1) / 2

        // The centre column shows only the solid groups.
        model.renderOnly("solidL", "solidR")

        for (index in 1..oneSidelineWide) {
            GL11.glTranslated(interval, 0.0, 0.0)
            // Odd distances add the dashed groups, so columns alternate dashed and solid-only,
            // with dashed next to the centre.
            if (index % 2 == 1) {
                model.renderAll()
            } else {
                model.renderOnly("solidL", "solidR")
            }
        }

        if (lineWide % 2 == 0) {
            GL11.glTranslated(interval, 0.0, 0.0)
            // This keeps the alternation in the extra edge column. With lineWide 6, index 2 is
            // solid-only, so position 3 gets dashed. With lineWide 4, index 1 is dashed, so
            // position 2 gets solidL only.
            if ((lineWide - 2) % 4 == 0) {
                model.renderOnly("dashedL", "solidL")
            } else {
                model.renderOnly("solidL")
            }
            GL11.glTranslated(-interval, 0.0, 0.0)
        }


        // Returns to the centre column before the mirrored walk.
        GL11.glTranslated(-interval * oneSidelineWide, 0.0, 0.0)
        for (index in 1..oneSidelineWide) {
            GL11.glTranslated(-interval, 0.0, 0.0)
            if (index % 2 == 1) {
                model.renderAll()
            } else {
                model.renderOnly("solidL", "solidR")
            }
        }

        if (lineWide % 2 == 0) {
            GL11.glTranslated(-interval, 0.0, 0.0)
            if ((lineWide - 2) % 4 == 0) {
                model.renderOnly("dashedR", "solidR")
            } else {
                model.renderOnly("solidR")
            }
            GL11.glTranslated(interval, 0.0, 0.0)
        }
        GL11.glTranslated(interval * oneSidelineWide, 0.0, 0.0)


        GL11.glPopMatrix()
    }


}
