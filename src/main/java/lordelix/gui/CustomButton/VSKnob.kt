/*
 * Draws a round knob and turns mouse wheel movement or clicks inside its circle into steps of +1
 * or -1, which are passed to onValueChange. Drawing translates to the button position, scales the
 * 255-pixel-high texture by size/255 and then shifts by the offsets. Each step changes knobAngle,
 * which picks the texture column. Wheel and click input share one hit test: the distance from the
 * position must be under size/2.
 */
package lordelix.gui.CustomButton

import lordelix.util.Consumer

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.util.ResourceLocation

import org.lwjgl.opengl.GL11

/**
 * The width keeps the 64:255 texture ratio using integer division, so size 100 gives a width of
 * 25.
 */
class VSKnob(id: Int, x: Int, y: Int, val size: Int, private val onValueChange: Consumer) : GuiButton(id, x, y, 64 * size / 255, size, ""), IdoWheel {
    val buttonTextures = ResourceLocation("lordelix", "textures/gui/AP_VS_Knob.png")

    val offsetX = 63.0
    val offsetY = 127.5
    var scale = size.toDouble() / 255
    var scale1 = 1 / scale
    private var knobAngle = 0

    fun setEnabled(enabled: Boolean): VSKnob {
        this.field_146124_l = enabled
        return this
    }

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        GL11.glPushMatrix()
        GL11.glColor4f(1f, 1f, 1f, 1f)
        // This hover test uses a square reaching size pixels each way, which is wider than the
        // circle used for input.
        field_146123_n = mouseX >= this.field_146128_h - size && mouseY >= this.field_146129_i - size
                && mouseX < this.field_146128_h + size && mouseY < this.field_146129_i + size

        GL11.glEnable(GL11.GL_BLEND)
        OpenGlHelper.func_148821_a(770, 771, 1, 0)
        GL11.glBlendFunc(770, 771)

        GL11.glTranslated(this.field_146128_h.toDouble(), this.field_146129_i.toDouble(), 0.0)
        GL11.glScaled(scale, scale, scale)
        mc.func_110434_K().func_110577_a(buttonTextures)
        // Each step moves the column by 128 pixels; from 0, one +1 step gives 128.
        val tofX = knobAngle % 2 * 128

        GL11.glTranslated(-offsetX, -offsetY, 0.0)
        func_73729_b(0, 0, tofX, 0, 63, 255)

        // Darken the knob while it is disabled
        if (!this.field_146124_l) {
            func_73733_a(0, 0, 63, 255, 0xA0101010.toInt(), 0xA0505050.toInt())
        }

        GL11.glTranslated(offsetX, offsetY, 0.0)
        GL11.glScaled(scale1, scale1, scale1)
        GL11.glPopMatrix()

        func_146119_b(mc, mouseX, mouseY)
    }

    override fun doWheel(mouseX: Int, mouseY: Int, dWheel: Int) {
        if (field_146124_l) {
            val dx = (field_146128_h - mouseX).toDouble()
            val dy = (field_146129_i - mouseY).toDouble()
            val dxy2 = dx * dx + dy * dy
            // This is the squared radius of size/2; size 100 gives 2500, so the pointer must be
            // under 50 pixels away.
            val range = (size * size * 0.5 * 0.5)
            if (dxy2 < range) {
                var dW = dWheel
                if (dW == 0) return
                // Only the sign is kept, so a wheel delta of 120 still moves one step.
                if (dW < 0) dW = -1 else if (0 < dW) dW = 1
                knobAngle += dW
                knobAngle %= 2
                onValueChange.accept(dW)
            }
        }
    }

    override fun func_146116_c(mc: Minecraft?, mouseX: Int, mouseY: Int): Boolean {
        val dx = (field_146128_h - mouseX).toDouble()
        val dy = (field_146129_i - mouseY).toDouble()
        val ret = (field_146124_l && field_146125_m && (dx * dx + dy * dy < (size * size * 0.5 * 0.5)))
        if (ret) {
            // Clicks above the centre step by -1, others by +1
            val dWheel = if (0 < dy) -1 else 1
            knobAngle += dWheel
            knobAngle %= 2
            onValueChange.accept(dWheel)
        }
        return ret
    }

}
