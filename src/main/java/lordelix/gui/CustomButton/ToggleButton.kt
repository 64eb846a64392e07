package lordelix.gui.CustomButton

import lordelix.util.Consumer
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.OpenGlHelper
import net.minecraft.client.renderer.texture.TextureManager
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11.*

class ToggleButton(
    id: Int, x: Double, y: Double, private val size: Double, switchUp: Boolean = false, val indicator: Consumer? = null
) : GuiButtonDouble(id, x, y, size / 2, size, "") {

    // Every assignment, including the one in init, sends 1 (up) or 0 (down) to the optional
    // indicator.
    var switchUp = false
        set(value) {
            field = value
            indicator?.run {
                accept(if (value) 1 else 0)
            }
        }
    // Makes 255 texture units span size, so the 127-wide region comes out about size/2 wide; size
    // 51 gives scale 0.2 and a width of 25.4. scale1 undoes it after drawing.
    private val scale = size / 255
    private val scale1 = 1 / scale

    init {
        // Assigning through the property rather than the field means the indicator gets the
        // starting state at construction.
        this.switchUp = switchUp
    }

    fun setEnabled(enabled: Boolean): ToggleButton {
        this.field_146124_l = enabled
        return this
    }

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        glPushMatrix()
        TextureManager::class.run { mc.func_110434_K().func_110577_a(btSwitch) }
        glColor4f(1.0f, 1.0f, 1.0f, 1.0f)
        // Right and bottom edges are excluded from the hover test.
        field_146123_n = mouseX >= xPosD && mouseY >= yPosD && mouseX < xPosD + field_146120_f && mouseY < yPosD + field_146121_g
        glEnable(GL_BLEND)
        OpenGlHelper.func_148821_a(770, 771, 1, 0)
        glBlendFunc(770, 771)
        // Switch texture is flipped around its centre when switched up
        val reverse = if (switchUp) 180.0 else 0.0
        glTranslated(xPosD, yPosD, 0.0)
        glScaled(scale, scale, scale)
        // The pivot (63.5, 127.5) is the centre of the 127x255 region, so the 180-degree turn
        // flips the texture in place.
        glTranslated(63.5, 127.5, 0.0)
        glRotated(reverse, 0.0, 0.0, 1.0)
        glTranslated(-63.5, -127.5, 0.0)
        func_73729_b(0, 0, 0, 0, 127, 255)
        if (!field_146124_l) {
            func_73733_a(0, 0, 127, 255, -0x5FEFEFF0, -0x5FAFAFB0)
        }
        // Undoes rotation, scale and translation in reverse order, so the matrix is back in screen
        // units before the following call.
        glTranslated(63.5, 127.5, 0.0)
        glRotated(-reverse, 0.0, 0.0, 1.0)
        glTranslated(-63.5, -127.5, 0.0)
        glScaled(scale1, scale1, scale1)
        glTranslated(-xPosD, -yPosD, 0.0)
        func_146119_b(mc, mouseX, mouseY)
        glPopMatrix()
    }

    companion object {

        protected val btSwitch = ResourceLocation("lordelix:textures/gui/toggle.png")

    }

}
