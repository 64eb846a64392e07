/*
 * Draws a runway aiming point marking as two copies of a flat plate mesh, scaled to the tile's
 * stripe width and length and placed on either side of the block centre. The pair is rotated by
 * the tile's base angle, and all transforms sit inside one pushed matrix.
 */
package lordelix.blocks.markings.runwayaimingpointmarkings

import net.minecraftforge.fml.client.FMLClientHandler

import net.minecraft.client.model.ModelBase
import net.minecraft.util.ResourceLocation
import lordelix.ForgeModelLoader.AdvancedModelLoader
import lordelix.ForgeModelLoader.IModelCustom

import org.lwjgl.opengl.GL11

class RunwayAimingPointMarkingsModel : ModelBase() {

    protected val textureWhite = ResourceLocation("lordelix", "White.png")

    protected val model :IModelCustom

    init{
        model = AdvancedModelLoader.loadModel(ResourceLocation("lordelix", "models/Plate.obj"))
    }


    fun render(tile: RunwayAimingPointMarkingsTile, x: Double, y: Double, z: Double) {
        val lineLong = tile.lineLong.long
        val lineWide = tile.lineWide
        // Distance from the centre line to each stripe's middle: half the gap plus half a stripe,
        // so a gap of 18 and a width of 6 give 12.
        val innerInterval = tile.centerInterval/2.0+lineWide/2.0

        GL11.glPushMatrix()
        GL11.glTranslated(x+0.5, y+0.05, z+0.5)

        // Only the whole-degree part of baseAngle is used; the rotation is about the vertical
        // axis.
        GL11.glRotated(-tile.baseAngle.toInt().toDouble(), 0.0, 1.0, 0.0)

        FMLClientHandler.instance().client.field_71446_o.func_110577_a(textureWhite)

        GL11.glTranslated(0.0, 0.0, -lineLong.toDouble()/2.0)

        GL11.glTranslated(innerInterval,0.0, 0.0)
        GL11.glScalef(lineWide, 1f, lineLong)
        model.renderAll()
        // Undoes the scale so that the next translation is measured in plain block units rather
        // than stretched units.
        GL11.glScalef(1/lineWide, 1f, 1/lineLong)

        // Moving back twice the offset puts the second stripe at the mirrored position on the
        // other side of the centre.
        GL11.glTranslated(-2*innerInterval,0.0, 0.0)
        GL11.glScalef(lineWide, 1f, lineLong)
        model.renderAll()
        GL11.glScalef(1/lineWide, 1f, 1/lineLong)

        GL11.glTranslated(innerInterval,0.0, 0.0)
        GL11.glPopMatrix()
    }
}
