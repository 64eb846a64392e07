/*
 * Draws a round knob texture turned by its current angle, and turns mouse wheel and click input
 * into signed steps that each turn the knob by 18 degrees and are passed to onValueChange. Drawing
 * scales a 255-unit texture down to size pixels, centred on field_146128_h, field_146129_i. Both
 * input paths act only inside a circle of radius size/2 around that centre. Subclasses supply the
 * texture and can reshape wheel steps through executeDWheel.
 */
package lordelix.gui.CustomButton

import lordelix.util.Consumer

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.util.ResourceLocation

import org.lwjgl.opengl.GL11

abstract class SimpleKnob(id: Int, x: Int, y: Int, val size: Int, private val onValueChange: Consumer) :
    GuiButton(id, x, y, size, size, ""), IdoWheel {

    /**
     * Half of 255, so shifting by -offset centres the texture on the rotation point.
     */
    val offset = 127.5
    /**
     * Maps 255 texture units onto size pixels; for example, size 51 gives 0.2, and scale1 is then
     * 5.0.
     */
    var scale: Double = size.toDouble() / 255
    var scale1: Double
    protected var knobAngle = 0.0

    init {
        scale1 = 1 / scale
    }

    abstract val buttonTextures: ResourceLocation

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        GL11.glPushMatrix()
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f)

        field_146123_n =
            mouseX >= this.field_146128_h - size && mouseY >= this.field_146129_i - size && mouseX < this.field_146128_h + size && mouseY < this.field_146129_i + size

        GL11.glEnable(GL11.GL_BLEND)
        OpenGlHelper.func_148821_a(770, 771, 1, 0)
        GL11.glBlendFunc(770, 771)

        GL11.glTranslated(field_146128_h.toDouble(), field_146129_i.toDouble(), 0.0)
        GL11.glScaled(scale, scale, scale)
        mc.func_110434_K().func_110577_a(this.buttonTextures)
        // The rotation comes before the -offset shift, so the texture spins about its own centre.
        GL11.glRotated(this.knobAngle, 0.0, 0.0, 1.0)
        GL11.glTranslated(-offset, -offset, 0.0)

        func_73729_b(0, 0, 0, 0, 255, 255)

        if (!this.field_146124_l) {
            this.func_73733_a(0, 0, 255, 255, -1609560048, -1605349296)
        }

        GL11.glTranslated(offset, offset, 0.0)
        GL11.glRotated(-knobAngle, 0.0, 0.0, 1.0)
        GL11.glScaled(scale1, scale1, scale1)
        GL11.glPopMatrix()
        this.func_146119_b(mc, mouseX, mouseY)
    }

    override fun doWheel(mouseX: Int, mouseY: Int, dWheel: Int) {
        if (this.field_146124_l) {
            val dx = field_146128_h - mouseX.toDouble()
            val dy = field_146129_i - mouseY.toDouble()
            val dxy2 = dx * dx + dy * dy
            // This is (size/2) squared, compared with the squared distance so that no square root
            // is needed.
            val range = size * size * 0.5 * 0.5
            if (dxy2 < range) {
                var dW = dWheel
                if (dW != 0) {
                    // Integer division turns any delta below 120 in magnitude into 0; for example,
                    // 240 becomes 2, then 4 after squaring, which adds 72 degrees and passes 4 on.
                    dW /= 120
                    dW = executeDWheel(dW)
                    this.knobAngle += (dW * 18).toDouble()
                    // Kotlin % keeps the dividend's sign, so the angle stays between -360 and 360.
                    this.knobAngle %= 360.0
                    this.onValueChange.accept(dW)
                }
            }
        }
    }

    // Squares the wheel step while keeping its sign.
    open fun executeDWheel(dWheel: Int): Int {
        // For example, -3 becomes -9.
        return dWheel * dWheel * if (dWheel < 0) -1 else +1
    }

    override fun func_146116_c(mc: Minecraft?, mouseX: Int, mouseY: Int): Boolean {
        val dx = field_146128_h - mouseX.toDouble()
        val dy = field_146129_i - mouseY.toDouble()
        val ret = this.field_146124_l && this.field_146125_m && dx * dx + dy * dy < size * size * 0.5 * 0.5
        if (ret) {
            // A click left of the centre gives a positive dx and so -1; a click right of it gives
            // +1.
            val dWheel = if (0 < dx) -1 else +1
            this.knobAngle += (dWheel * 18).toDouble()
            this.knobAngle %= 360.0
            this.onValueChange.accept(dWheel)
        }
        return ret
    }
}
