/*
 * A network message that packs a hold-position marking's line type and width into an NBT compound,
 * written with ByteBufUtils. The handler lives in the companion object. On the world thread it
 * clamps the width on the server, applies both values to the tile, and then rebroadcasts the
 * message from the server.
 */
package lordelix.blocks.markings.runwayholdpositionmarkings

import lordelix.modcore.PacketHandlerAPM
import lordelix.util.TileEntityMessage
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.ByteBufUtils
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import kotlin.math.max
import kotlin.math.min
import net.minecraft.nbt.NBTTagCompound

class RunwayHoldPositionMarkingsSync : TileEntityMessage {
    /**
     * Set only by read or by the tile constructor. Calling write on an empty message before read
     * throws UninitializedPropertyAccessException.
     */
    lateinit var lineType: EnumRunwayHoldPositionMarkingsType
    var lineWide: Int = 0

    override fun read(buf: ByteBuf) {
        val tag = ByteBufUtils.readTag(buf)
        // An unknown type number falls back to RunwayHoldPosition, so a bad value never fails
        // here.
        lineType = EnumRunwayHoldPositionMarkingsType.getFromMode(tag.func_74762_e("lineType"))
        lineWide = tag.func_74762_e("lineWide")
    }

    override fun write(buf: ByteBuf) {
        val tag = NBTTagCompound()
        // The keys must match the ones read uses, or the values read back would not be the ones
        // written.
        tag.func_74768_a("lineType", lineType.type)
        tag.func_74768_a("lineWide", lineWide)
        ByteBufUtils.writeTag(buf, tag)
    }

    @Suppress("unused")
    constructor()

    constructor(tile: RunwayHoldPositionMarkingsTile, lineType: EnumRunwayHoldPositionMarkingsType, lineWide: Int) : super(tile) {
        this.lineType = lineType
        this.lineWide = lineWide
    }

    /**
     * A single companion object handles every message, because it keeps no state of its own.
     */
    companion object : IMessageHandler<RunwayHoldPositionMarkingsSync, IMessage> {
        override fun onMessage(message: RunwayHoldPositionMarkingsSync, ctx: MessageContext): IMessage? {
            FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
                val tile = message.getTileEntity(ctx)
                if (tile is RunwayHoldPositionMarkingsTile) {
                    // the server keeps a width the screen can set, 5..30
                    if (ctx.side.isServer) message.lineWide = max(5, min(message.lineWide, 30))
                    tile.setInfo(message.lineType, message.lineWide)
                    if (ctx.side.isServer) {
                        message.tile = tile
                        // The clamped message is what goes out to every client, so all copies
                        // agree.
                        PacketHandlerAPM.sendPacketAll(message)
                    }
                }
            }
            return null
        }
    }
}
