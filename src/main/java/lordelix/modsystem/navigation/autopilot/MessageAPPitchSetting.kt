/*
 * Carries an autopilot pitch mode and target altitude between client and server and applies them
 * on arrival. On the server it starts the autopilot for the sender's parent entity, writes the
 * values into that aircraft's settings, flags them for update and echoes the stored values back to
 * the sender. On the client it copies the values into AutopilotSettingCli and flags an update.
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

class MessageAPPitchSetting() : IMessage, IMessageHandler<MessageAPPitchSetting, IMessage> {
    var pitchMode: EnumPitchMode =  EnumPitchMode.ALTHOLD
    var altitude: Int = 150

    constructor(mode:EnumPitchMode,altitude:Int): this(){
        pitchMode = mode
        this.altitude = altitude
    }

    override fun fromBytes(buf: ByteBuf) {
        // Reads must follow the order toBytes writes: the mode int first, then the altitude.
        pitchMode = EnumPitchMode.getFromMode(buf.readInt())
        altitude = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(pitchMode.mode)
        buf.writeInt(altitude)
    }

    override fun onMessage(message: MessageAPPitchSetting, ctx: MessageContext): IMessage?{
        // The handling is queued onto the world thread rather than run on the network thread that
        // delivered the packet.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        if (ctx.side === Side.SERVER) {
            val pilot = ctx.serverHandler.field_147369_b
            val aircraft = ParentEntityGetter.getParent(pilot)
            AutopilotManager.startAutopilot(aircraft, pilot)
            // If startAutopilot left no settings entry for this aircraft, the message is dropped
            // and no reply is sent.
            val aps = AutopilotManager.apSettings[aircraft] ?: return@func_152344_a
            aps.pitchMode = message.pitchMode
            aps.altitudeActive = message.altitude
            aps.update = true
            // Reply with the settings the server actually applied
            PacketHandlerAPM.sendPacketEPM(MessageAPPitchSetting(aps.pitchMode,aps.altitudeActive), pilot)

        } else {
            val player = Minecraft.func_71410_x().field_71439_g
            AutopilotSettingCli._pitchMode = message.pitchMode
            AutopilotSettingCli._altitudeActive = message.altitude
            AutopilotSettingCli.update = true


        }
        }
        return null
    }

}
