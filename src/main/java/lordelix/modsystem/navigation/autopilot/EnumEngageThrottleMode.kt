package lordelix.modsystem.navigation.autopilot

/**
 * Autopilot mode sent over the network as its mode number; unknown numbers read as NON.
 */
enum class EnumEngageThrottleMode(@JvmField val mode: Int) {
    NON(0),
    N1(1),
    SPEED(2),
    CMD(3),
    CWS(4);

    companion object {
        @JvmStatic
        fun getFromMode(mode: Int): EnumEngageThrottleMode = values().firstOrNull { it.mode == mode } ?: NON
    }
}
