/*
 * Sends two autopilot course ints over the network and applies them on the side that receives
 * them. The class is both the message and its handler. onMessage schedules its work on the world
 * thread. On the server it starts the autopilot for the sender's parent entity and copies the
 * courses into that entity's settings. On the client it stores them in AutopilotSettingCli.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.util.ParentEntityGetter

import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import net.minecraftforge.fml.relauncher.Side

import io.netty.buffer.ByteBuf

class MessageAPCourseSetting() : IMessage,
        IMessageHandler<MessageAPCourseSetting, IMessage> {
    var courseA = 0
    var courseB = 0
    /**
     * Reads in the same order toBytes writes: courseA, then courseB, four bytes each.
     */
    override fun fromBytes(buf: ByteBuf) {
        courseA = buf.readInt()
        courseB = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(courseA)
        buf.writeInt(courseB)
    }

    override fun onMessage(message: MessageAPCourseSetting, ctx: MessageContext): IMessage? {
        // The body is handed to the world thread instead of running directly in the handler, and
        // no reply message is returned.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {

        if (ctx.side === Side.SERVER) {

            val pilot = ctx.serverHandler.field_147369_b
            val aircraft = ParentEntityGetter.getParent(pilot)
            AutopilotManager.startAutopilot(aircraft, pilot)
            val setting = AutopilotManager.apSettings[aircraft]
            // If no setting is stored for this aircraft, the received courses are dropped.
            if (setting != null) {
                setting.courseA = message.courseA
                setting.courseB = message.courseB
                setting.update = true
            }

        }else {

            AutopilotSettingCli._courseA = message.courseA
            AutopilotSettingCli._courseB = message.courseB
            AutopilotSettingCli.update = true
        }

        }
        return null
    }

    /**
     * Used by the sender, while the empty primary constructor lets the receiver create an instance
     * before fromBytes fills it.
     */
    constructor(courseA: Int, courseB: Int):this() {
        this.courseA = courseA
        this.courseB = courseB
    }
}
