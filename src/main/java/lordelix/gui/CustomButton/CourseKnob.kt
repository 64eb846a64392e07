/*
 * SimpleKnob with its own texture, a cubed wheel response and a direct angle setter.
 */
package lordelix.gui.CustomButton

import lordelix.util.Consumer

import net.minecraft.util.ResourceLocation

class CourseKnob(id: Int, x: Int, y: Int, size: Int, onValueChange: Consumer) :
    SimpleKnob(id, x, y, size, onValueChange) {
    override val buttonTextures: ResourceLocation =
        ResourceLocation("lordelix", "textures/gui/AP_Course_Knob.png")

    /**
     * Cubing keeps the sign and magnifies larger steps: 2 gives 8, -3 gives -27.
     */
    override fun executeDWheel(dWheel: Int): Int = dWheel * dWheel * dWheel

    fun setKnobAngle(ang: Int) { knobAngle = ang.toDouble() }
}
