/*
 * Carries an active and a standby navigation frequency as two ints, with -1 meaning no frequency.
 * The two-argument constructor builds a message to send, while the empty constructor plus
 * fromBytes rebuilds it on receipt, and onMessage reads the decoded message's fields. On the
 * server, negative IDs become null in the autopilot settings of the sender's parent entity. On the
 * client, negative IDs become frequency 0 in NavSettingCli and switch nav mode OFF.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.modsystem.navigation.EnumNavMode
import lordelix.modsystem.navigation.frequency.FrequencyID
import lordelix.modsystem.navigation.ils.CommandILSManager
import lordelix.modsystem.navigation.navsetting.NavSettingCli
import lordelix.util.ParentEntityGetter
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import net.minecraftforge.fml.relauncher.Side
import io.netty.buffer.ByteBuf

class MessageEntityUseFreqData : IMessage, IMessageHandler<MessageEntityUseFreqData, IMessage> {
    private lateinit var freqActive: FrequencyID
    private lateinit var freqStandby: FrequencyID

    constructor(){}
    /**
     * A null argument is stored as ID -1, so toBytes always has both fields; (null,
     * FrequencyID(5)) is written as -1 then 5.
     */
    constructor(freqActive: FrequencyID?, freqStandby: FrequencyID?){
        this.freqActive = freqActive ?: FrequencyID(-1)
        this.freqStandby = freqStandby ?: FrequencyID(-1)
    }

    /**
     * Reads the ints in the order toBytes writes them, active first; changing one order alone
     * would swap the frequencies.
     */
    override fun fromBytes(buf: ByteBuf) {
        freqActive = FrequencyID(buf.readInt())
        freqStandby = FrequencyID(buf.readInt())
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(freqActive.ID)
        buf.writeInt(freqStandby.ID)
    }

    override fun onMessage(message: MessageEntityUseFreqData, ctx: MessageContext): IMessage? {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        if ( ctx.side == Side.SERVER ) {
            // Receive Data on Server
            val player = ctx.serverHandler.field_147369_b
            // Settings are looked up by the player's parent entity; with no entry, nothing
            // changes.
            val apSetting = AutopilotManager.apSettings[ParentEntityGetter.getParent(player)] as AutopilotSettingEntity?
            if ( apSetting != null) {
                apSetting.freqActive = if ( message.freqActive.ID < 0 ) null else message.freqActive
            }
            if ( apSetting != null ) {
                apSetting.freqStandby = if ( message.freqStandby.ID < 0 ) null else message.freqStandby
            }
        } else {
            // Receive Data on Client
            val activeID = if (message.freqActive.ID < 0) FrequencyID(0) else message.freqActive
            // Any negative ID, not only -1, turns navigation off, and either frequency being
            // absent is enough.
            if (message.freqActive.ID < 0)  CommandILSManager.setNavMode(EnumNavMode.OFF)
            NavSettingCli._navFreqActiveID = activeID //local
            val standbyID = if (message.freqStandby.ID < 0) FrequencyID(0) else message.freqStandby
            if (message.freqStandby.ID < 0)  CommandILSManager.setNavMode(EnumNavMode.OFF)
            NavSettingCli._navFreqStandByID = standbyID //local
        }
        }
        // No reply message is sent.
        return null
    }
}
