package lordelix.blocks.markings.runwayholdpositionmarkings

/**
 * 停止線の種類. getFromMode reads an unknown type as RunwayHoldPosition.
 */
enum class EnumRunwayHoldPositionMarkingsType(val type: Int) {
    RunwayHoldPosition(0), ILSHoldPosition(1);

    companion object {
        fun getFromMode(type: Int): EnumRunwayHoldPositionMarkingsType {
            return values().firstOrNull { it.type == type } ?: RunwayHoldPosition
        }
    }
}
