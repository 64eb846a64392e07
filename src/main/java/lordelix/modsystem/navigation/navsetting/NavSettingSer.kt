/*
 * Global shared state: each entity's chosen navigation frequency, plus one active frequency id
 * starting at 0.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.modsystem.navigation.frequency.FrequencyID

import net.minecraft.entity.Entity

object NavSettingSer {
    var useNavFreqs: HashMap<Entity, FrequencyID> = HashMap()
    var navFreqActiveID = FrequencyID(0)
}
