/*
 * Draws a square textured button centred on its double-precision position, scaled from a 255-unit
 * texture to the requested size, with a centred hover test and a darkening overlay while disabled;
 * setEnabled returns the button so calls can chain.
 */
package lordelix.gui.CustomButton

import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11.*

class BlackButton(id: Int, x: Double, y: Double, size: Double) :
    GuiButtonDouble(id, x, y, size, size, "") {
    companion object {
        protected val btSwitch = ResourceLocation("lordelix:textures/gui/AP_Push_Black.png")
    }

    // The texture is drawn in 255-unit space, so a size of 51 gives scale 0.2 and scale1 5.
    private val scale: Double = (size / 255)
    private val scale1 = 1 / scale

    fun setEnabled(enabled: Boolean) : BlackButton{
        this.field_146124_l = enabled
        return this
    }

    override fun func_191745_a (
        mc: Minecraft,
        mouseX: Int,
        mouseY: Int,
        partialTicks: Float
    ) {
        glPushMatrix()

        mc.func_110434_K().func_110577_a(btSwitch)
        glColor4f(1.0f, 1.0f, 1.0f, 1.0f)

        //Hover判定をいい感じに変更
        this.field_146123_n = mouseX >= this.xPosD - this.field_146120_f / 2.0 && mouseY >= this.yPosD - this.field_146121_g / 2.0 && mouseX < this.xPosD + this.field_146120_f / 2.0 && mouseY < this.yPosD + this.field_146121_g / 2.0

        glEnable(GL_BLEND)
        OpenGlHelper.func_148821_a(770, 771, 1, 0)
        glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA)

        // Moves the origin to the button centre, scales, then shifts back half the texture so the
        // 255-square sits centred on xPosD, yPosD.
        glTranslated(xPosD, yPosD, 0.0)
        glScaled(scale, scale, scale)
        glTranslated(-127.5, -127.5, 0.0)

        func_73729_b(0, 0, 0, 0, 255, 255)

        // Darken the button while it is disabled
        if (!field_146124_l) {
            func_73733_a(0, 0, 255, 255, -1609560048, -1605349296)
        }
        // Undoes the three transforms in reverse order, so the next call runs in unscaled screen
        // coordinates.
        glTranslated(127.5, 127.5, 0.0)
        glScaled(scale1, scale1, scale1)
        glTranslated(-xPosD, -yPosD, 0.0)

        this.func_146119_b(mc, mouseX, mouseY)
        glPopMatrix()
    }

}
