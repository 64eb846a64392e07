/*
 * Describes one navigation radio: a position, an info text and a frequency, with wide-range and
 * long-range settings that a subclass can adjust.
 */
package lordelix.modsystem.navigation

import lordelix.modsystem.navigation.frequency.FrequencyID
import kotlin.jvm.JvmField

open class NavRadioData @JvmOverloads constructor(
    @JvmField val  x: Double = 0.0,
    @JvmField  val y: Double = 0.0,
    @JvmField val z: Double = 0.0,
    @JvmField val info: String,
    @JvmField val frequencyID: FrequencyID = FrequencyID(0)
){
    /**
     * Takes the name first with integer coordinates, converts the coordinates to doubles and
     * passes the name on as info.
     */
    constructor(name: String, x: Int, y: Int, z: Int, frequencyID: FrequencyID) : this(x.toDouble(), y.toDouble(), z.toDouble(), name, frequencyID)

    var haveRadioWideRange: Boolean = false
        private set
    /**
     * Assigning this, possible only from subclasses, sets haveRadioWideRange; the 0.35 default
     * leaves it false.
     */
    var RadioWideRangeRad: Double = 0.35
        protected set(value) {
            field = value
            haveRadioWideRange = true
        }
    /**
     * Unlike RadioWideRangeRad, this has a public setter and changes no flag.
     */
    var RadioLongRangeSqrt: Double = 4_000_000.0
}
