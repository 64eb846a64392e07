/*
 * Holds the client's copy of radar targets and strips. setNewData replaces both with a server
 * snapshot, while updateRadarDataSerToCli applies a server diff of added, changed and removed
 * targets and then asks an open ArtsDisplayGui's strip list to resync the added and removed IDs.
 */
package lordelix.radar.system

import lordelix.radar.RadarData
import lordelix.radar.StripData
import lordelix.radar.artsdisplay.ArtsDisplayGui
import net.minecraft.client.Minecraft

/** クライアント側のレーダー目標とストリップ */
object RadarSystemClient {
    @JvmField val stripList = ArrayList<StripData>()
    @JvmField val radarDataList = ArrayList<RadarData>()

    @JvmStatic
    fun getStripData(entityID: Int): StripData? = stripList.firstOrNull { it.entityID == entityID }

    /** 画面を開いた時の全データ */
    fun setNewData(radarData: List<RadarData>, strips: List<StripData>) {
        radarDataList.clear()
        radarDataList.addAll(radarData)
        stripList.clear()
        stripList.addAll(strips)
    }

    fun updateRadarDataSerToCli(addRadarData: List<RadarData>, updateRadarData: List<RadarData>, delRadarData: List<Int>) {
        val changed = updateRadarData.associateBy { it.entityID }
        // A changed target is removed and its new data is appended, so [1,2,3] with update 2',
        // delete 3 and add 4 becomes [1,2',4]; changed targets keep their strips.
        radarDataList.removeAll { it.entityID in delRadarData || it.entityID in changed }
        radarDataList.addAll(updateRadarData)
        radarDataList.addAll(addRadarData)
        stripList.removeAll { it.entityID in delRadarData }
        addRadarData.forEach { stripList.add(StripData(it.entityID)) }
        (Minecraft.func_71410_x().field_71462_r as? ArtsDisplayGui)?.stripListGui
                ?.syncByEntityIDs(addRadarData.map { it.entityID }.toSet() + delRadarData)
    }
}
