/*
 * Carries the autopilot roll settings (roll mode, bank mode and two heading integers) between
 * client and server, with one class acting as both the message and its handler. On the server the
 * values are written into the autopilot settings of the player's parent entity and then echoed
 * back to that player. On the client the values land in AutopilotSettingCli.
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

class MessageAPRollSetting() : IMessage, IMessageHandler<MessageAPRollSetting, IMessage> {

    var rollMode: EnumRollMode = EnumRollMode.HDGSEL
    var bankMode: EnumHedingBank = EnumHedingBank.A_20
    var headingActive: Int = 0
    var headingReady: Int = 0

    constructor(mode: EnumRollMode, bankMode: EnumHedingBank, hedingActive: Int, headingReady: Int) : this() {
        this.rollMode = mode
        this.bankMode = bankMode
        this.headingActive = hedingActive
        this.headingReady = headingReady
    }

    /**
     * Fields are read in the same order toBytes writes them, so changing the order on one side
     * alone shifts every later field.
     */
    override fun fromBytes(buf: ByteBuf) {
        rollMode = EnumRollMode.getFromMode(buf.readInt())
        bankMode = EnumHedingBank.getFromMode(buf.readInt())
        headingActive = buf.readInt()
        headingReady = buf.readInt()
    }

    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(rollMode.mode)
        buf.writeInt(bankMode.mode)
        buf.writeInt(headingActive)
        buf.writeInt(headingReady)
    }

    override fun onMessage(message: MessageAPRollSetting, ctx: MessageContext): IMessage? {
        // The body is queued as a task on the world thread for this connection instead of running
        // inline.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        // Both server outcomes return from the task, so the client block below runs only for
        // messages received on the client.
        if (ctx.side == Side.SERVER) {
            val player = ctx.serverHandler.field_147369_b
            val aircraft = ParentEntityGetter.getParent(player)

            AutopilotManager.startAutopilot(aircraft, player)
            // startAutopilot runs before the lookup; if it still yields no entry, the message is
            // dropped without an echo.
            val setting = AutopilotManager.apSettings[aircraft]

            if (setting != null) {
                setting.rollMode = message.rollMode
                setting.bankMode = message.bankMode
                setting.headingActive = message.headingActive
                setting.headingReady = message.headingReady
                setting.update = true

                // Echo the applied settings back to the client
                PacketHandlerAPM.sendPacketEPM(MessageAPRollSetting(setting.rollMode, setting.bankMode, setting.headingActive, setting.headingReady), player)
                return@func_152344_a
            } else
                return@func_152344_a
        }

        val player = Minecraft.func_71410_x().field_71439_g
        // The client copies the values and raises update, mirroring the server branch.
        AutopilotSettingCli._rollMode = message.rollMode
        AutopilotSettingCli._bankMode = message.bankMode
        AutopilotSettingCli._headingActive = message.headingActive
        AutopilotSettingCli.headingReady = message.headingReady
        AutopilotSettingCli.update = true

        }
        // A null reply is always returned here, so the server answer goes through sendPacketEPM
        // instead.
        return null
    }

}
