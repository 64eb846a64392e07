/*
 * Draws a bar indicator. It binds the indicator texture, moves and scales to the inherited
 * position and scale, then picks the unlit or lit bar by the indicator flag.
 */
package lordelix.gui.Indicator

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11

class BarIndicator(xPosition: Double, yPosition: Double, size: Double, indicator: Boolean = false) : Indicator(xPosition, yPosition, size, indicator) {
    private val indicatorTextures = ResourceLocation("lordelix:textures/gui/AP_Indicator.png")

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        // Push and pop keep the translate and scale from leaking into later drawing.
        GL11.glPushMatrix()
        mc.func_110434_K().func_110577_a(indicatorTextures)

        // The lit bar sits 128 pixels below the unlit one in the texture
        val yOffset = if (indicator) 128 else 0

        GL11.glColor4f(1F, 1F, 1F, 1F)
        GL11.glTranslated(xPos, yPos, 0.0)
        GL11.glScaled(scale, scale, scale)

        // Drawn at the origin because the translate already places it, using a 255x60 region at
        // row 0 or 128.
        func_73729_b(0, 0, 0, yOffset, 255, 60)

        GL11.glPopMatrix()
    }
}
