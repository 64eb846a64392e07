package lordelix.blocks.markings.runwaythresholdmarkings

/**
 * 滑走路幅 (m). mode is the position, so getFromMode indexes values().
 */
enum class EnumRunwayThresholdMarkingsWide(val mode: Int) {
    W15(0), W25(1), W30(2), W45(3), W60(4);

    companion object {
        fun getFromMode(mode: Int): EnumRunwayThresholdMarkingsWide {
            return values()[mode]
        }
    }
}
