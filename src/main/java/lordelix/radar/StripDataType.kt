/*
 * Ids 0 to 8 are added to a base button ID in ArtsDisplayGui. getType throws for an id that has no
 * constant.
 */
package lordelix.radar

/** StripDataの各項目。idで送受信する */
enum class StripDataType(val id: Int) {
    CallSign(0),
    ArrivalAirport(1),
    Route(2),
    InstructedAltitude(3),
    TempAltitude(4),
    InstructedHeading(5),
    InstructedSpeed(6),
    MemoLong(7),
    AtcType(8);

    companion object {
        @JvmStatic
        fun getType(id: Int): StripDataType = values().first { it.id == id }
    }
}
