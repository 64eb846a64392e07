/*
 * SimpleKnob variant whose only change is its texture.
 */
package lordelix.gui.CustomButton

import lordelix.util.Consumer

import net.minecraft.util.ResourceLocation

class AltKnob(id: Int, x: Int, y: Int, size: Int, onValueChange: Consumer) :
    SimpleKnob(id, x, y, size, onValueChange) {
    /**
     * Texture is loaded from the lordelix resource domain.
     */
    override val buttonTextures: ResourceLocation = ResourceLocation("lordelix", "textures/gui/AP_ALT_Knob.png")
}
