/*
 * Draws an ILS hold line from a second OBJ model, laid out like the runway hold model: a centre
 * column rotated by the tile's angle, columns stepping one unit toward +X, then a mirrored walk
 * toward -X. The full model shows only at the centre and at every fourth column. All other columns
 * show only the lineL and lineR groups.
 */
package lordelix.blocks.markings.runwayholdpositionmarkings

import net.minecraftforge.fml.client.FMLClientHandler
import net.minecraft.client.model.ModelBase
import net.minecraft.util.ResourceLocation
import lordelix.ForgeModelLoader.AdvancedModelLoader
import lordelix.ForgeModelLoader.IModelCustom
import org.lwjgl.opengl.GL11

class RunwayHoldPositionMarkingsModel2 : ModelBase() {
    protected val textureWhite: ResourceLocation = ResourceLocation("lordelix", "White.png")

    protected val model: IModelCustom

    /**
     * Constructor - Loads the model to be rendered.
     */
    init {
        // Loaded model data
        model = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/RunwayHoldPositionMarkings2.obj"))
    }

    /**
     * This method must to be called when rendering.
     */
    // 分けてレンダリングしたい場合
    fun render(tile: RunwayHoldPositionMarkingsTile, x: Double, y: Double, z: Double) {
        GL11.glPushMatrix()
        GL11.glTranslated(x + 0.5, y, z + 0.5)
        val ang = tile.baseAngle.toInt()

        GL11.glRotated(-ang.toDouble(), 0.0, 1.0, 0.0)

        val handler = FMLClientHandler.instance()
        handler.client.field_71446_o.func_110577_a(textureWhite)
        val lineWide = tile.lineWide
        val interval = 1.0

        val oneSidelineWide = (lineWide - 1) / 2

        model.renderAll()

        for (index in 1..oneSidelineWide) {
            GL11.glTranslated(interval, 0.0, 0.0)
            // With lineWide 15 there are 7 columns per side, so the full model lands at distances
            // 0 and 4 on each side.
            if (index % 4 == 0) {
                model.renderAll()
            } else {
                model.renderOnly("lineL", "lineR")
            }
        }
        // An even width adds one edge column that shows only lineL here and only lineR on the -X
        // side. With lineWide 2 there are 0 columns per side and this is skipped, so only the
        // centre is drawn.
        if (lineWide > 2 && lineWide % 2 == 0) {
            GL11.glTranslated(interval, 0.0, 0.0)
            model.renderOnly("lineL")
            GL11.glTranslated(-interval, 0.0, 0.0)
        }

        // Returns to the centre before mirroring toward -X.
        GL11.glTranslated(-interval * oneSidelineWide, 0.0, 0.0)
        for (index in 1..oneSidelineWide) {
            GL11.glTranslated(-interval, 0.0, 0.0)
            if (index % 4 == 0) {
                model.renderAll()
            } else {
                model.renderOnly("lineL", "lineR")
            }
        }
        if (lineWide > 2 && lineWide % 2 == 0) {
            GL11.glTranslated(-interval, 0.0, 0.0)
            model.renderOnly("lineR")
            GL11.glTranslated(interval, 0.0, 0.0)
        }
        GL11.glTranslated(interval * oneSidelineWide, 0.0, 0.0)


        GL11.glPopMatrix()
    }


}
