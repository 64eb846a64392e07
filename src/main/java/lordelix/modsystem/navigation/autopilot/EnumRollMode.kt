package lordelix.modsystem.navigation.autopilot

/**
 * Autopilot mode sent over the network as its mode number; unknown numbers read as HDGSEL.
 */
enum class EnumRollMode(@JvmField val mode: Int) {
    HDGSEL(0),
    LNAV(1),
    VORLOC(2),
    APP(3);

    companion object {
        @JvmStatic
        fun getFromMode(mode: Int): EnumRollMode = values().firstOrNull { it.mode == mode } ?: HDGSEL
    }
}
