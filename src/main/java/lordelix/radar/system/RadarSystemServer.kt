/*
 * Tracks loaded entities on the server as radar targets with strips, and the players who get radar
 * updates. serverTick5s rescans all worlds, compares the result with the last scan, replaces the
 * target list and gives each new target a strip. Only if something changed does it send the added,
 * changed and removed targets to every receiver.
 */
package lordelix.radar.system

import lordelix.modcore.PacketHandlerAPM
import lordelix.modcore.config.APMConfig
import lordelix.radar.RadarData
import lordelix.radar.StripData
import net.minecraft.entity.EntityList
import net.minecraft.entity.player.EntityPlayerMP
import net.minecraftforge.common.DimensionManager
import net.minecraftforge.fml.common.network.simpleimpl.IMessage

/** サーバー側のレーダー目標とストリップ、レーダー画面を開いているプレイヤー */
object RadarSystemServer {
    @JvmField val stripList = ArrayList<StripData>()
    @JvmField val radarDataList = ArrayList<RadarData>()
    /**
     * A player added twice is kept once, and packets go out in the order players were added.
     */
    private val receivers = LinkedHashSet<EntityPlayerMP>()

    @JvmStatic
    fun addReceiverPlayer(player: EntityPlayerMP) {
        receivers.add(player)
    }

    @JvmStatic
    fun removeReceiverPlayer(player: EntityPlayerMP) {
        receivers.remove(player)
    }

    @JvmStatic
    fun getStripData(entityID: Int): StripData? = stripList.firstOrNull { it.entityID == entityID }

    @JvmStatic
    fun sendMessageToRadarReceivers(message: IMessage) {
        for (player in receivers) PacketHandlerAPM.sendPacketEPM(message, player)
    }

    /** 5秒毎: 目標を走査し、追加・移動・消失を受信者へ送る */
    @JvmStatic
    fun serverTick5s() {
        val now = LinkedHashMap<Int, RadarData>()
        for (world in DimensionManager.getWorlds()) {
            for (entity in world.field_72996_f) {
                val name = EntityList.func_75621_b(entity) ?: ""
                // Entities whose name is in the configured set are skipped; with no set, none are
                // skipped.
                if (APMConfig.noneLookType?.contains(name) == true) continue
                now[entity.func_145782_y()] = RadarData(entity, name)
            }
        }
        // ストリップの無い既知の目標 (ワールド読込でクリアされた) は消えた目標として送り、新しい目標として作り直す
        val old = radarDataList.filter { getStripData(it.entityID) != null }.associateBy { it.entityID }
        val add = now.values.filter { it.entityID !in old }
        // Worked case: the last scan held 1, 2 and 3 with strips for 1 and 2, and now holds a
        // moved 1, plus 3 and 4. Then old is {1,2}, add is 3 and 4, update is 1, and del is 2 and
        // 3.
        val update = now.values.filter { old[it.entityID].let { o -> o != null && o != it } }
        val del = radarDataList.map { it.entityID }.filter { it !in old || it !in now }

        radarDataList.clear()
        radarDataList.addAll(now.values)
        // Removing before adding keeps the new strip of a target that is deleted and re-added in
        // the same scan, such as 3.
        stripList.removeAll { it.entityID in del }
        add.forEach { stripList.add(StripData(it.entityID)) }

        if (add.isNotEmpty() || update.isNotEmpty() || del.isNotEmpty()) {
            sendMessageToRadarReceivers(RadarDataUpdateSerToCli(add, update, del))
        }
    }
}
