/*
 * Keeps one autopilot setting per entity in a shared map. Engage builds a carrier from that
 * setting, links the aircraft to it and copies the player's navigation frequency. DisEngage
 * returns the aircraft to the carrier's position and clears the carrier and flag, so engage can
 * run again.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.modsystem.navigation.frequency.FrequencyID
import lordelix.modsystem.navigation.navsetting.NavSettingSer
import net.minecraft.entity.Entity
import net.minecraft.entity.player.EntityPlayerMP

object AutopilotManager {
    /**
     * Entries are never removed here, so a disengaged aircraft keeps its setting.
     */
    val apSettings: HashMap<Entity, AutopilotSettingEntity> = HashMap()

    @JvmStatic
    fun getAPpSetting(aircraft: Entity): AutopilotSettingEntity? = apSettings[aircraft]

    @JvmStatic
    fun startAutopilot(aircraft: Entity, player: EntityPlayerMP) {
        // A repeated start keeps the existing setting and its first player.
        if (apSettings.containsKey(aircraft)) return
        apSettings[aircraft] = AutopilotSettingEntity(aircraft, player)
    }

    fun engage(aircraft: Entity, player: EntityPlayerMP) {
        if (!apSettings.containsKey(aircraft)) startAutopilot(aircraft, player)
        apSettings[aircraft]?.let { apSP ->
            if (apSP._engagedFlag) return
            // Both checks make repeated engage calls no-ops.
            if (apSP.carrier != null) return

            if (aircraft is EntityAutopilotCarrier) throw IllegalStateException("Already Start AP: $aircraft")
            val carrier = EntityAutopilotCarrier(aircraft.field_70170_p, apSP)

            // The carrier starts 0.05 below the aircraft's coordinates.
            carrier.func_70107_b(aircraft.field_70165_t, aircraft.field_70163_u - 0.05, aircraft.field_70161_v)

            apSP.carrier = carrier
            aircraft.field_70170_p.func_72838_d(carrier)
            aircraft.func_184220_m(carrier)
            carrier.setCarringEntity(aircraft)
            carrier.setVelHorizontal(aircraft)

            // The aircraft takes over the navigation frequency selected by the player
            NavSettingSer.useNavFreqs[player]?.let { id: FrequencyID -> NavSettingSer.useNavFreqs[aircraft] = id }
            // Set last, so a throw above leaves the setting disengaged.
            apSP._engagedFlag = true
        }
    }

    /**
     * Does nothing for an entity that was never started.
     */
    fun disEngage(aircraft: Entity) {
        if (apSettings.containsKey(aircraft)) {
            aircraft.func_184210_p()
            apSettings[aircraft]?.carrier?.let { carrier ->
                aircraft.func_70107_b(carrier.field_70165_t, carrier.field_70163_u, carrier.field_70161_v)
            }

            apSettings[aircraft]?.carrier = null
            apSettings[aircraft]?._engagedFlag = false
        }
    }
}
