package lordelix.blocks.markings.runwayaimingpointmarkings

/**
 * ラインの長さ (m). type is the position, so getFromType indexes values().
 */
enum class EnumRunwayAimingPointMarkingsLong(val type: Int, val long: Float) {
    L45(0, 45f);

    companion object {
        fun getFromType(type: Int): EnumRunwayAimingPointMarkingsLong {
            return values()[type]
        }
    }
}
