/*
 * Draws a button from a 255 by 90 texture region, scaled so it is size wide and 90*size/255 tall,
 * and overlays a gradient when the button is disabled.
 */
package lordelix.gui.CustomButton

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11

class DisEngageButton(id: Int, x: Double, y: Double, private val size: Double) : GuiButtonDouble(id, x, y, size, 90*size/255, "") {

    companion object {
        protected val btSwitch = ResourceLocation("lordelix:textures/gui/AP_DisEngage.png")
    }

    /**
     * With size 51 this gives 0.2, so the 255 by 90 region draws as 51 by 18.
     */
    private val scale = size/255
    private val scale1 = 1/scale

    fun setEnabled(enabled: Boolean): DisEngageButton {
        field_146124_l = enabled
        return this
    }

    override fun func_191745_a(minecraft: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        GL11.glPushMatrix()
        minecraft.func_110434_K().func_110577_a(btSwitch)
        GL11.glColor4f(1f, 1f, 1f, 1f)
        // Hover is recomputed each frame from the double position; the right and bottom edges
        // count as outside.
        field_146123_n = (mouseX >= xPosD && mouseY >= yPosD && mouseX < xPosD + field_146120_f && mouseY < yPosD + field_146121_g)

        GL11.glEnable(GL11.GL_BLEND)
        OpenGlHelper.func_148821_a(770, 771, 1, 0)
        GL11.glBlendFunc(770, 771)
        GL11.glTranslated(xPosD, yPosD, 0.0)
        GL11.glScaled(scale, scale, scale)
        func_73729_b(0, 0, 0, 0, 255, 90)
        if(!field_146124_l) {
            // Only disabled buttons get this gradient over the same area.
            func_73733_a(0, 0, 255, 90, -1609560048, -1605349296)
        }
        // Undoing scale, then translation, puts the next call back in unscaled coordinates.
        GL11.glScaled(scale1, scale1, scale1)
        GL11.glTranslated(-xPosD, -yPosD, 0.0)
        func_146119_b(minecraft, mouseX, mouseY)
        GL11.glPopMatrix()
    }
}
