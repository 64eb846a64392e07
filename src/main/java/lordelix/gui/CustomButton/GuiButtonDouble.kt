package lordelix.gui.CustomButton

import net.minecraft.client.gui.GuiButton

/**
 * A button placed and sized in fractional pixels (the int position and size are the rounded-down values).
 */
open class GuiButtonDouble(id: Int, var xPosD: Double, var yPosD: Double, width: Double, height: Double, text: String) :
    GuiButton(id, xPosD.toInt(), yPosD.toInt(), width.toInt(), height.toInt(), text)
