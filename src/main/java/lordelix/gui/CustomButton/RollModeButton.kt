/*
 * An autopilot roll-mode button that picks one of three texture sheets by light mode and finds its
 * own image in that sheet by looking up its mode's column and row in a shared table when it is
 * built.
 */
package lordelix.gui.CustomButton

import lordelix.modsystem.navigation.autopilot.EnumRollMode
import lordelix.util.Pair
import java.util.EnumMap
import net.minecraft.util.ResourceLocation

class RollModeButton(
    id: Int,
    x: Int,
    y: Int,
    size: Int,
    val mode: EnumRollMode,
    lightMode: EnumButtonLightMode = EnumButtonLightMode.OFF
) :
    EnumModeButton<RollModeButton>(id, x, y, size, lightMode) {

    companion object {
        val btSwitch_ON = ResourceLocation("lordelix:textures/gui/AP_Roll_ON.png")
        val btSwitch_StandBy = ResourceLocation("lordelix:textures/gui/AP_Roll_StandBy.png")
        val btSwitch_OFF = ResourceLocation("lordelix:textures/gui/AP_Roll_OFF.png")


        /**
         * Filled once by the companion init below; a mode with no entry makes the !! in the
         * instance init throw.
         */
        val bottonTextureIndexMap = EnumMap<EnumRollMode, Pair<Int, Int>>(EnumRollMode::class.java)

        init {
            // Column and row of each mode's button inside the texture sheet
            bottonTextureIndexMap[EnumRollMode.HDGSEL] = Pair(0, 0)
            bottonTextureIndexMap[EnumRollMode.LNAV] = Pair(1, 0)
            bottonTextureIndexMap[EnumRollMode.VORLOC] = Pair(0, 1)
            bottonTextureIndexMap[EnumRollMode.APP] = Pair(1, 1)
        }
    }

    override fun getTexturue(lightMode: EnumButtonLightMode):ResourceLocation {
        return when(lightMode) {
            EnumButtonLightMode.ON -> btSwitch_ON
            EnumButtonLightMode.OFF -> btSwitch_OFF
            EnumButtonLightMode.StandBy -> btSwitch_StandBy
        }
    }

    private val txOffset: Int
    override fun getTxOffset() = txOffset

    private val tyOffset: Int
    override fun getTyOffset() = tyOffset

    /**
     * For example, VORLOC maps to Pair(0, 1), giving txOffset 0 and tyOffset 1.
     */
    init {
        val offset = bottonTextureIndexMap[this.mode]
        txOffset = offset!!.key
        tyOffset = offset.value
    }

    /**
     * Stores the flag in the inherited field and returns this button, so calls can be chained.
     */
    override fun setEnabled(enabled: Boolean): RollModeButton {
        field_146124_l = enabled
        return this
    }
}
