/*
 * Carries a touchdown zone marking's bar-count mode, line length and centre gap over the network
 * as one NBT tag. A sender builds it from a tile with the four-argument constructor, and write
 * packs the three fields. A receiver fills a blank instance through read. The companion handler
 * applies the values to the tile at the message's position on the world thread, and on the server
 * passes the same message on through sendPacketAll.
 */
package lordelix.blocks.markings.runwaytouchdownzonemarkings

import lordelix.modcore.PacketHandlerAPM
import lordelix.util.TileEntityMessage
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.ByteBufUtils
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import net.minecraft.nbt.NBTTagCompound

class RunwayTouchdownZoneMarkingsSync : TileEntityMessage {
    /**
     * 本数のモード
     *
     */
    lateinit var lineCnt: EnumRunwayTouchdownZoneMarkingsCount

    /**
     * ラインの長さ
     */
    var lineLong: Float = 0f

    /**
     * 中央空間
     */
    var centerInterval: Float = 0f

    /**
     * The count is stored as lineCnt.cnt and turned back into an enum constant with getFromMode,
     * so those two must map onto each other.
     */
    override fun read(buf: ByteBuf) {
        val tag = ByteBufUtils.readTag(buf)
        lineCnt = EnumRunwayTouchdownZoneMarkingsCount.getFromMode(tag.func_74762_e("lineCnt"))
        lineLong = tag.func_74760_g("lineLong")
        centerInterval = tag.func_74760_g("centerInterval")
    }

    /**
     * lineCnt is lateinit, so write needs an instance built by the four-argument constructor or
     * filled by read.
     */
    override fun write(buf: ByteBuf) {
        val tag = NBTTagCompound()
        tag.func_74768_a("lineCnt", lineCnt.cnt)
        tag.func_74776_a("lineLong", lineLong)
        tag.func_74776_a("centerInterval", centerInterval)
        ByteBufUtils.writeTag(buf, tag)
    }

    /**
     * Leaves lineCnt unassigned until read fills it.
     */
    @Suppress("unused")
    constructor()

    /**
     * constructor
     *
     * @param tile RunwayTouchdownZoneMarkingsTile
     */
    constructor(tile: RunwayTouchdownZoneMarkingsTile,
                lineCnt: EnumRunwayTouchdownZoneMarkingsCount,
                lineLong: Float, centerInterval: Float) : super(tile) {
        this.lineCnt = lineCnt
        this.lineLong = lineLong
        this.centerInterval = centerInterval
    }

    companion object : IMessageHandler<RunwayTouchdownZoneMarkingsSync, IMessage> {
        override fun onMessage(message: RunwayTouchdownZoneMarkingsSync, ctx: MessageContext): IMessage? {
            // Lookup and update happen inside the lambda run on the world thread; a tile of any
            // other type at that position is ignored.
            FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
                val tile = message.getTileEntity(ctx)
                if (tile is RunwayTouchdownZoneMarkingsTile) {
                    tile.setInfo(message.lineCnt, message.lineLong, message.centerInterval)
                    // Only the server relays, after setting the tile on the message. setInfo's
                    // result is not checked, so unchanged values are sent on too.
                    if (ctx.side.isServer) {
                        message.tile = tile
                        PacketHandlerAPM.sendPacketAll(message)
                    }
                }
            }
            // No reply message is sent.
            return null
        }
    }
}
