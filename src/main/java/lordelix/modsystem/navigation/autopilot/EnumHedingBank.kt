package lordelix.modsystem.navigation.autopilot

/**
 * Autopilot mode sent over the network as its mode number; unknown numbers read as A_20.
 */
enum class EnumHedingBank(@JvmField val mode: Int) {
    A_10(0),
    A_15(1),
    A_20(2),
    A_25(3),
    A_30(4);

    companion object {
        @JvmStatic
        fun getFromMode(mode: Int): EnumHedingBank = values().firstOrNull { it.mode == mode } ?: A_20
    }
}
