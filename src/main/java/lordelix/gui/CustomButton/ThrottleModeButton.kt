/*
 * Builds an autopilot throttle-mode button that picks one of two texture sheets by light state
 * and, by its mode, a fixed tile on that sheet. The companion map is filled once when the class
 * loads, before any instance reads it. Each instance looks up its tile offsets at construction and
 * returns them from the overridden getters.
 */
package lordelix.gui.CustomButton

import lordelix.modsystem.navigation.autopilot.EnumEngageThrottleMode
import lordelix.util.Pair

import java.util.EnumMap

import net.minecraft.util.ResourceLocation

public class ThrottleModeButton(id: Int, x: Int, y: Int, size: Int, mode: EnumEngageThrottleMode, lightMode: EnumButtonLightMode =EnumButtonLightMode.OFF): EnumModeButton<ThrottleModeButton>(id, x, y, size, lightMode) {

    public val mode = mode

    companion object {

        public val btSwitch_ON = ResourceLocation("lordelix:textures/gui/AP_Throttle_ON.png")
        public val btSwitch_OFF = ResourceLocation("lordelix:textures/gui/AP_Throttle_OFF.png")


        // Texture tile (column, row) of each throttle mode
        public val bottonTextureIndexMap = EnumMap<EnumEngageThrottleMode, Pair<Int, Int>>(EnumEngageThrottleMode::class.java)

        init {
            bottonTextureIndexMap.put(EnumEngageThrottleMode.N1,    Pair(0, 0))
            bottonTextureIndexMap.put(EnumEngageThrottleMode.SPEED, Pair(1, 0))
            bottonTextureIndexMap.put(EnumEngageThrottleMode.CMD,   Pair(0, 1))
            bottonTextureIndexMap.put(EnumEngageThrottleMode.CWS,   Pair(1, 1))
        }
    }

    override protected fun getTexturue(lightMode: EnumButtonLightMode): ResourceLocation {
        return when(lightMode) {
            EnumButtonLightMode.OFF      -> btSwitch_OFF
            EnumButtonLightMode.StandBy  -> TODO()
            EnumButtonLightMode.ON       -> btSwitch_ON
        }
    }

    /**
     * Kotlin runs property initializers in declaration order, so mode is already set here; a mode
     * with no map entry makes construction throw a NullPointerException.
     */
    private val txOffset:Int = bottonTextureIndexMap[this.mode]!!.key
    override fun getTxOffset() = txOffset

    private val tyOffset:Int = bottonTextureIndexMap[this.mode]!!.value
    override fun getTyOffset() = tyOffset

    /**
     * Returns this so the call can be chained onto a newly created button.
     */
    override fun setEnabled(enabled:Boolean):ThrottleModeButton {
        this.field_146124_l = enabled
        return this
    }
}
