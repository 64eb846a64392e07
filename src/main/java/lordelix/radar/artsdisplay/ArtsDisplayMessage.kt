/*
 * Synchronises the airport ICAO code shown by an ArtsDisplayTile between client and server. The
 * message carries the tile reference plus one UTF-8 string. On receipt, the handler updates the
 * tile on the world thread. The server then rebroadcasts the code to all clients, and a client
 * raises the tile's change flag.
 */
package lordelix.radar.artsdisplay

import lordelix.modcore.PacketHandlerAPM
import lordelix.util.TileEntityMessage
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.ByteBufUtils
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import net.minecraftforge.fml.relauncher.Side
import io.netty.buffer.ByteBuf

class ArtsDisplayMessage : TileEntityMessage {
    /**
     * Set only by read or the two-argument constructor, so write on a message built with the
     * no-argument constructor throws.
     */
    private lateinit var airportICAO: String
    override fun read(buf: ByteBuf) {
        airportICAO = ByteBufUtils.readUTF8String(buf)
    }

    override fun write(buf: ByteBuf) {
        ByteBufUtils.writeUTF8String(buf, this.airportICAO)
    }

    /**
     * Forge instantiates messages through this constructor before calling read, and HIDDEN keeps
     * Kotlin code from calling it.
     */
    @Deprecated("", level = DeprecationLevel.HIDDEN)
    constructor() : super() {}
    constructor(tile: ArtsDisplayTile, airportICAO: String) : super(tile) {
        this.airportICAO = airportICAO
    }

    companion object : IMessageHandler<ArtsDisplayMessage, IMessage> {
        override fun onMessage(message: ArtsDisplayMessage, ctx: MessageContext): IMessage? {
            // The tile is touched inside this block, which is handed to the world thread rather
            // than run on the network thread.
            FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
            val tile = message.getTileEntity(ctx)
            if (tile is ArtsDisplayTile) {
                tile.airportICAO = message.airportICAO
                if (ctx.side == Side.SERVER) {
                    // Relay the new ICAO code to every client
                    PacketHandlerAPM.sendPacketAll(ArtsDisplayMessage(tile, message.airportICAO))
                } else {
                    tile.change = true
                }
            }
            }
            // Null means no reply packet is sent.
            return null
        }
    }
}
