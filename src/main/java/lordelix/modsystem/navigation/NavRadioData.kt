package lordelix.Navigation

import kotlin.jvm.JvmField

open class NavRadioData (
    @JvmField val  x: Double = 0.0,
    @JvmField  val y: Double = 0.0,
    @JvmField val z: Double = 0.0,
    @JvmField val info: String
){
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
    var RadioLongRangeSqrt: Double = 4_000_000.0
}
