/*
 * Carries one batch of radar changes from server to client: added and updated RadarData entries
 * plus a list of integers for deletions. toBytes gzips the three lists in a fixed order, fromBytes
 * unzips and reads them back in that same order, and onMessage passes them to RadarSystemClient
 * inside a callback given to the world thread's func_152344_a.
 */
package lordelix.radar.system

import lordelix.forData
import lordelix.gunzip
import lordelix.gzip
import lordelix.outputStream
import lordelix.readList
import lordelix.toData
import lordelix.writeList
import lordelix.radar.RadarData
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import java.io.ByteArrayInputStream
import kotlin.DeprecationLevel

class RadarDataUpdateSerToCli : IMessage, IMessageHandler<RadarDataUpdateSerToCli, IMessage?> {
    /**
     * Set either by the public constructor or by fromBytes; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addRadarData: List<RadarData>
    private lateinit var updateRadarData: List<RadarData>
    private lateinit var delRadarData: List<Int>

    // No-arg constructor for reflective instantiation; hidden from Kotlin callers.
    @Deprecated("", level = DeprecationLevel.HIDDEN)
    constructor()

    constructor(addRadarData: List<RadarData>, updateRadarData: List<RadarData>, delRadarData: List<Int>) {
        this.addRadarData = addRadarData
        this.updateRadarData = updateRadarData
        this.delRadarData = delRadarData
    }

    override fun toBytes(buf: ByteBuf) {
        // The order of these three writes must match the reads in fromBytes, or the lists decode
        // wrongly.
        buf.outputStream().gzip().forData().use {
            it.writeList(addRadarData) { x -> x.writeData(it) }
            it.writeList(updateRadarData) { x -> x.writeData(it) }
            it.writeList(delRadarData) { x -> it.writeInt(x) }
        }
    }

    override fun fromBytes(buf: ByteBuf) {
        // Takes every remaining readable byte, because the whole payload is one gzip stream.
        val bs = ByteArray(buf.readableBytes())
        buf.readBytes(bs)
        ByteArrayInputStream(bs).gunzip().toData().use {
            addRadarData = it.readList { RadarData.readData(it) }
            updateRadarData = it.readList { RadarData.readData(it) }
            delRadarData = it.readList { it.readInt() }
        }
    }

    override fun onMessage(message: RadarDataUpdateSerToCli, ctx: MessageContext): IMessage? {
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        RadarSystemClient.updateRadarDataSerToCli(message.addRadarData, message.updateRadarData, message.delRadarData)
        }
        // Returning null sends no reply message.
        return null
    }
}
