package lordelix.blocks.markings.runwaytouchdownzonemarkings

/**
 * 片側の本数. cnt is what the tile and the sync store, so getFromMode looks it up.
 */
enum class EnumRunwayTouchdownZoneMarkingsCount(val cnt: Int) {
    C1(1), C2(2), C3(3);

    companion object {
        fun getFromMode(cnt: Int): EnumRunwayTouchdownZoneMarkingsCount {
            return values().first { it.cnt == cnt }
        }
    }
}
