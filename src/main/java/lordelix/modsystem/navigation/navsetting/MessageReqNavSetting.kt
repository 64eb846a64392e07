/*
 * Handles a message with no payload: on the server it looks up the parent entity of the sending
 * player, starts the autopilot for it, then syncs that entity's autopilot settings.
 */
package lordelix.modsystem.navigation.navsetting

import lordelix.modsystem.navigation.autopilot.AutopilotManager
import lordelix.util.ParentEntityGetter

import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import net.minecraftforge.fml.relauncher.Side

import io.netty.buffer.ByteBuf

class MessageReqNavSetting  : IMessage, IMessageHandler<MessageReqNavSetting, IMessage>{
    /**
     * Nothing is read because the message carries no fields; its arrival alone is the request.
     */
    override fun fromBytes(buf: ByteBuf) {

    }

    override fun toBytes(buf: ByteBuf) {
    }

    override fun onMessage(
        message: MessageReqNavSetting,
        ctx: MessageContext
    ): IMessage? {
        // Schedules the work on the world thread instead of running it directly on the network
        // thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        if (ctx.side == Side.SERVER) {
            val player = ctx.serverHandler.field_147369_b
            val aircraft = ParentEntityGetter.getParent(player)
            AutopilotManager.startAutopilot(aircraft,player)
            // When no setting is found for the aircraft, the safe call skips the sync.
            AutopilotManager.getAPpSetting(aircraft)?.syncAllData()
        }
        }
        // No reply message is sent from here.
        return null
    }

}
