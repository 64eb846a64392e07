/*
 * Holds the editable flight-strip fields for one radar target, keyed by entity ID. readData must
 * read in exactly the order writeData writes: the ID, five strings, three ints, then the ATC type
 * ordinal.
 */
package lordelix.radar

import java.io.DataInput
import java.io.DataOutput

/** レーダー目標1つ毎のフライトストリップ */
class StripData(val entityID: Int) {
    var callSign = ""
    var arrivalAirport = ""
    var route = ""
    var instructedHeading = ""
    var memoLong = ""
    var instructedAltitude = 0
    var tempAltitude = 0
    var instructedSpeed = 0
    var atcType = ATCType.NON
    /** クライアントで更新された項目 */
    val updatedList: MutableSet<StripDataType> = HashSet()

    /**
     * updatedList is not written, so a strip built by readData starts with it empty.
     */
    fun writeData(out: DataOutput) {
        out.writeInt(entityID)
        out.writeUTF(callSign)
        out.writeUTF(arrivalAirport)
        out.writeUTF(route)
        out.writeUTF(instructedHeading)
        out.writeUTF(memoLong)
        out.writeInt(instructedAltitude)
        out.writeInt(tempAltitude)
        out.writeInt(instructedSpeed)
        out.writeInt(atcType.ordinal)
    }

    companion object {
        @JvmStatic
        fun readData(input: DataInput): StripData = StripData(input.readInt()).apply {
            callSign = input.readUTF()
            arrivalAirport = input.readUTF()
            route = input.readUTF()
            instructedHeading = input.readUTF()
            memoLong = input.readUTF()
            instructedAltitude = input.readInt()
            tempAltitude = input.readInt()
            instructedSpeed = input.readInt()
            // The int indexes ATCType.values(), so reordering the constants changes the meaning of
            // sent values. An out-of-range int throws.
            atcType = ATCType.values()[input.readInt()]
        }
    }
}
