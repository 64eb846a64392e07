/*
 * Client-side access to the navigation frequency pair stored in NavSetting's ils fields. The
 * underscore properties read and write NavSetting without sending anything. The public properties
 * write through them, then send one server packet carrying both the active and standby IDs.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.modsystem.navigation.autopilot.MessageEntityUseFreqData
import lordelix.modsystem.navigation.frequency.FrequencyID
import lordelix.modcore.PacketHandlerAPM
import net.minecraftforge.fml.relauncher.Side
import net.minecraftforge.fml.relauncher.SideOnly

@SideOnly(value = Side.CLIENT)
object NavSettingCli {
    /**
     * Assigning here changes only the local NavSetting value; no packet is sent.
     */
    var _navFreqActiveID: FrequencyID
        get() = NavSetting.ilsFreqActiveID
        set(value) { NavSetting.ilsFreqActiveID = value }
    var _navFreqStandByID: FrequencyID
        get() = NavSetting.ilsFreqStandByID
        set(value) { NavSetting.ilsFreqStandByID = value }

    /**Navigation Active Frequency ID; setting it syncs to the server
     */
    var navFreqActiveID: FrequencyID
        get() = _navFreqActiveID
        set(value) {
            _navFreqActiveID = value
            // The standby argument falls back to the current standby ID, so the server receives
            // the full pair, not just the changed value.
            syncFreqData(_navFreqActiveID = navFreqActiveID)
        }
    /**Navigation Standby Frequency ID
     */
    var navFreqStandByID: FrequencyID
        get() = _navFreqStandByID
        set(value) {
            _navFreqStandByID = value
            syncFreqData(_navFreqStandByID = navFreqStandByID)
        }

    /**Sync Frequency Data to Server
     */
    fun syncFreqData() {
        syncFreqData(navFreqActiveID, navFreqStandByID)
    }

    private fun syncFreqData(_navFreqActiveID: FrequencyID = navFreqActiveID, _navFreqStandByID: FrequencyID = navFreqStandByID) {
        PacketHandlerAPM.sendPacketServer(MessageEntityUseFreqData(_navFreqActiveID, _navFreqStandByID))
    }
}
