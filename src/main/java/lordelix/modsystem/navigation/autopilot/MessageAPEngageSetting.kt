/*
 * Carries four autopilot engage flags between client and server, with one message type used in
 * both directions. On the server, it starts the autopilot for the entity ParentEntityGetter
 * returns for the sender, stores the flags in that entity's settings and sends the stored values
 * back to the same player. On the client, the flags are copied into AutopilotSettingCli and its
 * update flag is raised.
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

class MessageAPEngageSetting: IMessage, IMessageHandler<MessageAPEngageSetting, IMessage> {
    var fd:Boolean = false
    var autoThrottle:Boolean = false
    var cmdA:Boolean = false
    var cmdB:Boolean = false

    /**
     * The network layer builds an empty instance with this constructor, and fromBytes then fills
     * it.
     */
    constructor(){}

    constructor(fd:Boolean, autoThrottle:Boolean, cmdA:Boolean, cmdB:Boolean){
        this.fd = fd
        this.autoThrottle = autoThrottle
        this.cmdA = cmdA
        this.cmdB = cmdB
    }

    /**
     * Reads the flags in the order toBytes writes them; changing one order without the other would
     * mix up the fields.
     */
    override fun fromBytes(buf: ByteBuf) {
        fd = buf.readBoolean()
        autoThrottle = buf.readBoolean()
        cmdA = buf.readBoolean()
        cmdB = buf.readBoolean()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeBoolean(fd)
        buf.writeBoolean(autoThrottle)
        buf.writeBoolean(cmdA)
        buf.writeBoolean(cmdB)
    }

    override fun onMessage(message: MessageAPEngageSetting, ctx: MessageContext): IMessage? {
        // All handling runs inside the block given to func_152344_a, and the method always returns
        // null.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        if(ctx.side == Side.SERVER){
            val pilot = ctx.serverHandler.field_147369_b
            val aircraft = ParentEntityGetter.getParent(pilot)
            AutopilotManager.startAutopilot(aircraft, pilot)
            // If no settings entry exists for the aircraft, nothing is stored and no reply is
            // sent.
            val apSettingEntity = AutopilotManager.apSettings[aircraft]
            if(apSettingEntity != null){
                apSettingEntity.setEngageData(message.fd, message.autoThrottle, message.cmdA, message.cmdB)
                apSettingEntity.update = true
                // Reply with the stored engage state so the client stays in sync
                PacketHandlerAPM.sendPacketEPM(MessageAPEngageSetting(apSettingEntity.fd, apSettingEntity.autoThrottle, apSettingEntity.cmdA, apSettingEntity.cmdB), pilot)
            }
        }
        else{
            val player = Minecraft.func_71410_x().field_71439_g
            AutopilotSettingCli._fd = message.fd
            AutopilotSettingCli._autoThrottle = message.autoThrottle
            AutopilotSettingCli._cmdA = message.cmdA
            AutopilotSettingCli._cmdB = message.cmdB
            // This is set only after all four flags are copied.
            AutopilotSettingCli.update = true
        }
        }
        return null
    }

}
