/*
 * Carries a threshold marking's line-width mode and line length over the network as one NBT tag. A
 * sender builds it from a tile with the three-argument constructor, and write packs both fields. A
 * receiver fills a blank instance through read. The companion handler then applies the values to
 * the tile at the message's position on the world thread. On the server it also passes the same
 * message on through sendPacketAll.
 */
package lordelix.blocks.markings.runwaythresholdmarkings

import lordelix.modcore.PacketHandlerAPM
import lordelix.util.TileEntityMessage
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.ByteBufUtils
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound

class RunwayThresholdMarkingsSync : TileEntityMessage {
    /**
     * 滑走路幅によるライン幅のモード
     *
     */
    lateinit var runwayWide: EnumRunwayThresholdMarkingsWide

    /**
     * ラインの長さ
     */
    var lineLong: Float = 0f

    /**
     * Keys must match those used in write; the mode int goes back through getFromMode to an enum
     * constant.
     */
    override fun read(buf: ByteBuf) {
        val tag = ByteBufUtils.readTag(buf)
        runwayWide = EnumRunwayThresholdMarkingsWide.getFromMode(tag.func_74762_e("runwayWide"))
        lineLong = tag.func_74760_g("lineLong")
    }

    /**
     * runwayWide must be set first, since a lateinit field that was never assigned throws when it
     * is read here.
     */
    override fun write(buf: ByteBuf) {
        val tag = NBTTagCompound()
        tag.func_74768_a("runwayWide", runwayWide.mode)
        tag.func_74776_a("lineLong", lineLong)
        ByteBufUtils.writeTag(buf, tag)
    }

    /**
     * Leaves runwayWide unassigned until read or direct assignment fills it.
     */
    @Suppress("unused")
    constructor()

    /**
     * constructor
     *
     * @param tile RunwayThresholdMarkingsTile
     */
    constructor(tile: RunwayThresholdMarkingsTile, runwayWide: EnumRunwayThresholdMarkingsWide, lineLong: Float) : super(tile) {
        this.runwayWide = runwayWide
        this.lineLong = lineLong
    }

    companion object : IMessageHandler<RunwayThresholdMarkingsSync, IMessage> {
        override fun onMessage(message: RunwayThresholdMarkingsSync, ctx: MessageContext): IMessage? {
            // The tile lookup and update run inside the lambda handed to the world thread, not on
            // the thread that called onMessage.
            FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
            val tile = message.getTileEntity(ctx)
            if (tile is RunwayThresholdMarkingsTile) {
                tile.setInfo(message.runwayWide, message.lineLong)
                // Only the server relays; clients just apply the values.
                if (ctx.side.isServer) {
                    // The tile is set on the message before sending. setInfo's result is not
                    // checked, so the relay happens even when nothing changed.
                    message.tile = tile
                    PacketHandlerAPM.sendPacketAll(message)
                }
            }
            }
            // Returning null sends no reply; the real work happens later on the world thread.
            return null
        }
    }
}
