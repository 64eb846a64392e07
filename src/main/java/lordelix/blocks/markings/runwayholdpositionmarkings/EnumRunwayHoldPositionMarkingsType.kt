package lordelix.blocks.markings.runwayholdpositionmarkings

/**
 * 停止線の種類. type is the position, so getFromMode indexes values().
 */
enum class EnumRunwayHoldPositionMarkingsType(val type: Int) {
    RunwayHoldPosition(0), ILSHoldPosition(1);

    companion object {
        fun getFromMode(type: Int): EnumRunwayHoldPositionMarkingsType {
            return values()[type]
        }
    }
}
