/*
 * Draws a square button from one 116 by 111 cell of a sprite sheet, scaled so the cell width
 * matches size. Subclasses choose the texture for each light mode, plus the cell's column and row.
 * Drawing translates and scales, blits the cell, overlays a gradient slightly in front when
 * field_146124_l is false, then reverses the transform.
 */
package lordelix.gui.CustomButton

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11

abstract class EnumModeButton<T>(id: Int, x: Int, y: Int, size: Int, lightMode: EnumButtonLightMode = EnumButtonLightMode.OFF) :
    GuiButton(id, x, y, size, size, "") {

    var lightMode: EnumButtonLightMode
    private val size = size
    /**
     * The cell is 116 units wide, so size 58 gives a scale of 0.5.
     */
    private val scale = size.toDouble() / 116
    private val scale1: Double

    init {
        lightMode.also { this.lightMode = it }
        scale1 = 1 / scale
        field_146120_f = size
        // The height keeps the cell's 116:111 ratio: size 58 gives (111 * 0.5).toInt() = 55.
        field_146121_g = (111 * scale).toInt()
    }

    protected abstract fun setEnabled(enabled: Boolean): T
    protected abstract fun getTxOffset(): Int
    protected abstract fun getTyOffset(): Int
    protected abstract fun getTexturue(lightMode: EnumButtonLightMode): ResourceLocation

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        GL11.glPushMatrix()
        mc.func_110434_K().func_110577_a(getTexturue(lightMode))
        GL11.glColor4f(1f, 1f, 1f, 1f)
        // The hit test uses the scaled bounds set in init.
        field_146123_n =
            mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g

        GL11.glEnable(GL11.GL_BLEND)
        OpenGlHelper.func_148821_a(770, 0x0303, 1, 0)
        GL11.glBlendFunc(770, 0x0303)
        GL11.glTranslated(field_146128_h.toDouble(), field_146129_i.toDouble(), 0.0)
        GL11.glScaled(scale, scale, scale)

        // The offsets pick a cell in whole-cell steps, so column 2 starts at u = 232.
        func_73729_b(0, 0, 116 * getTxOffset(), 111 * getTyOffset(), 116, 111)
        GL11.glTranslated(0.0, 0.0, 10.0)
        if (!field_146124_l) {
            func_73733_a(0, 0, 116, 111, -1609560048, -1605349296)
        }
        GL11.glTranslated(0.0, 0.0, -10.0)
        // Undoes the scale, then the translation, in the reverse order of applying them.
        GL11.glScaled(scale1, scale1, scale1)
        GL11.glTranslated(-field_146128_h.toDouble(), -field_146129_i.toDouble(), 0.0)

        func_146119_b(mc, mouseX, mouseY)
        GL11.glPopMatrix()
    }
}
