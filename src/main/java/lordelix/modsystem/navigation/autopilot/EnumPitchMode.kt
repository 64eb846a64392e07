package lordelix.modsystem.navigation.autopilot

/**
 * Autopilot mode sent over the network as its mode number; unknown numbers read as ALTHOLD.
 */
enum class EnumPitchMode(@JvmField val mode: Int) {
    VNAV(0),
    VS(1),
    ALTHOLD(2),
    LVLCHG(3);

    companion object {
        @JvmStatic
        fun getFromMode(mode: Int): EnumPitchMode = values().firstOrNull { it.mode == mode } ?: ALTHOLD
    }
}
