/*
 * Carries an autopilot throttle mode and an ias value between client and server, with one class
 * both encoding and handling the message. On the server, the handler writes the values into the
 * setting of the sender's parent entity, flags it for update and sends the result back. On the
 * client, it copies them into AutopilotSettingCli. Both branches are queued to run on the world
 * thread.
 */
package lordelix.modsystem.navigation.autopilot

import lordelix.modcore.PacketHandlerAPM
import lordelix.util.ParentEntityGetter

import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import net.minecraftforge.fml.relauncher.Side

import io.netty.buffer.ByteBuf

import net.minecraft.client.Minecraft

class MessageAPThrottleSetting : IMessage, IMessageHandler<MessageAPThrottleSetting, IMessage> {
    var throttleMode = EnumEngageThrottleMode.NON
    /**
     * Default kept only by the no-argument constructor until fromBytes overwrites it.
     */
    var ias = 2

    /**
     * Reads the two ints in the order toBytes writes them, mode first and then ias; changing one
     * side without the other shifts the fields.
     */
    override fun fromBytes(buf: ByteBuf) {
        this.throttleMode = EnumEngageThrottleMode.getFromMode(buf.readInt())
        this.ias = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(this.throttleMode.mode)
        buf.writeInt(this.ias)
    }

    override fun onMessage(message: MessageAPThrottleSetting, ctx: MessageContext): IMessage? {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        if (ctx.side == Side.SERVER) {
            val pilot = ctx.serverHandler.field_147369_b
            val parent = ParentEntityGetter.getParent(pilot)
            // Autopilot is started for the pilot's parent entity before the lookup below, and the
            // handler sends nothing if no setting exists for that parent afterwards.
            AutopilotManager.startAutopilot(parent, pilot)
            val setting = AutopilotManager.apSettings[parent] ?: return@func_152344_a
            setting.throttleMode = message.throttleMode
            setting.ias = message.ias
            setting.update = true
            // Echo the applied setting back to the client
            PacketHandlerAPM.sendPacketEPM(MessageAPThrottleSetting(setting.throttleMode, setting.ias), pilot)
        } else {
            val player = Minecraft.func_71410_x().field_71439_g
            AutopilotSettingCli._throttleMode = message.throttleMode
            AutopilotSettingCli._ias = message.ias
            AutopilotSettingCli.update = true
        }
        }
        // Null means the framework sends no automatic reply, so the server's answer is sent
        // explicitly above.
        return null
    }

    /**
     * Needed so the network framework can create an empty instance before calling fromBytes.
     */
    constructor()

    constructor(throttleMode: EnumEngageThrottleMode, ias: Int) {
        this.throttleMode = throttleMode
        this.ias = ias
    }
}
