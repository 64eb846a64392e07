/*
 * Base class for indicators placed as buttons. Position and size are rounded into button bounds
 * with id -1 and an empty label, while the exact doubles are kept for the scaled drawing.
 */
package lordelix.gui.Indicator

import net.minecraft.client.gui.GuiButton
import kotlin.math.roundToInt

abstract class Indicator(val xPos: Double,
                         val yPos: Double,
                         val size: Double,
                         var indicator: Boolean
                         )

    : GuiButton(-1, xPos.roundToInt(), yPos.roundToInt(), size.roundToInt(), size.roundToInt(), "") {
    // Scales the 255-pixel-wide texture to the requested size
    protected val scale = size / 255
    private val scale1 = 1 / scale

    init {
        field_146124_l = false
    }
}
