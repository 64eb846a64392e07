/*
 * Renders the indicator from one texture: it binds the texture, resets the color, moves and scales
 * the matrix to the stored position and scale, then passes a 127 by 127 region whose x offset
 * follows the indicator flag.
 */
package lordelix.gui.Indicator

import net.minecraft.client.Minecraft
import net.minecraft.util.ResourceLocation
import org.lwjgl.opengl.GL11

class MAIndicator(xPosition: Double, yPosition: Double, size: Double, indicator: Boolean = false) : Indicator(xPosition, yPosition, size, indicator) {

    private val indicatorTextures = ResourceLocation("lordelix:textures/gui/FD_Indicator.png")

    override fun func_191745_a(mc: Minecraft, mouseX: Int, mouseY: Int, partialTicks: Float) {
        // The matching pop keeps the translate and scale from leaking into later rendering.
        GL11.glPushMatrix()
        mc.`func_110434_K`().func_110577_a(indicatorTextures)
        // Left half of the texture is the active state, right half the inactive one
        val xOffset = if (indicator) 0 else 128
        GL11.glColor4f(1F, 1F, 1F, 1F)
        // Translating before scaling keeps xPos and yPos in unscaled units; with scale 0.5 only
        // the drawn size halves.
        GL11.glTranslated(xPos, yPos, 0.0)
        GL11.glScaled(scale, scale, scale)
        this.func_73729_b(0, 0, xOffset, 0, 127, 127)
        GL11.glPopMatrix()
    }
}
