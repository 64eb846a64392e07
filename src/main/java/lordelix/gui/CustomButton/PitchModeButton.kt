/*
 * Draws an autopilot pitch-mode button: the light state picks the texture sheet, and the mode
 * picks a cell in it through offsets looked up once, at construction, in a shared map. setEnabled
 * returns the button so calls can be chained.
 */
package lordelix.gui.CustomButton

import lordelix.modsystem.navigation.autopilot.EnumPitchMode
import lordelix.util.Pair

import java.util.EnumMap

import net.minecraft.util.ResourceLocation

class PitchModeButton(
        id: Int,
        x: Int,
        y: Int,
        size: Int,
        val mode: EnumPitchMode,
        lightMode: EnumButtonLightMode = EnumButtonLightMode.OFF
) : EnumModeButton<PitchModeButton>(id, x, y, size, lightMode) {

    private val txOffset: Int
    private val tyOffset: Int

    /**
     * Switches on the button's own lightMode field; OFF and ON each map to one shared texture.
     */
    override fun getTexturue(lightMode: EnumButtonLightMode): ResourceLocation = when (this.lightMode) {
        EnumButtonLightMode.OFF -> btSwitch_OFF
        EnumButtonLightMode.StandBy -> TODO()
        EnumButtonLightMode.ON -> btSwitch_ON
    }

    override fun setEnabled(enabled: Boolean): PitchModeButton {
        this.field_146124_l = enabled
        return this
    }

    override fun getTxOffset(): Int {
        return txOffset
    }


    override fun getTyOffset(): Int {
        return tyOffset
    }

    companion object {
        val btSwitch_ON     = ResourceLocation("lordelix:textures/gui/AP_Pitch_ON.png")
        val btSwitch_OFF    = ResourceLocation("lordelix:textures/gui/AP_Pitch_OFF.png")

        /**
         * Column and row of each mode's cell, filled by the companion init before any button is
         * built.
         */
        val bottonTextureIndexMap = EnumMap<EnumPitchMode, Pair<Int, Int>>(EnumPitchMode::class.java)
        init {
            bottonTextureIndexMap[EnumPitchMode.VNAV]       = Pair(0, 0)
            bottonTextureIndexMap[EnumPitchMode.VS]         = Pair(1, 0)
            bottonTextureIndexMap[EnumPitchMode.ALTHOLD]    = Pair(0, 1)
            bottonTextureIndexMap[EnumPitchMode.LVLCHG]     = Pair(1, 1)
        }
    }

    init {
        // For LVLCHG the pair (1, 1) gives offsets 1 and 1; a mode missing from the map makes
        // construction throw.
        this.txOffset = bottonTextureIndexMap[this.mode]!!.key
        this.tyOffset = bottonTextureIndexMap[this.mode]!!.value
    }
}
