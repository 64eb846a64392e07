/*
 * Carries a full snapshot of radar targets and strips from server to client. toBytes gzips both
 * lists into the buffer, fromBytes unzips them in the same order, and onMessage passes them to
 * RadarSystemClient.setNewData, which replaces the client lists.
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
import lordelix.radar.StripData
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf
import java.io.ByteArrayInputStream

/** レーダー画面を開いたプレイヤーへ全目標と全ストリップを送る */
class RadarNewStripDataSerToCli : IMessage, IMessageHandler<RadarNewStripDataSerToCli, IMessage?> {
    private lateinit var radarDataList: List<RadarData>
    private lateinit var stripList: List<StripData>

    /**
     * Left for fromBytes to fill; reading the lateinit lists before that throws.
     */
    @Deprecated("", level = DeprecationLevel.HIDDEN)
    constructor()

    constructor(radarDataList: List<RadarData>, stripList: List<StripData>) {
        // The lists are copied, so later adds and removes on the passed lists do not change what
        // is sent.
        this.radarDataList = ArrayList(radarDataList)
        this.stripList = ArrayList(stripList)
    }

    override fun toBytes(buf: ByteBuf) {
        buf.outputStream().gzip().forData().use {
            it.writeList(radarDataList) { x -> x.writeData(it) }
            it.writeList(stripList) { x -> x.writeData(it) }
        }
    }

    override fun fromBytes(buf: ByteBuf) {
        // No length is written ahead of the gzip stream, so all readable bytes are taken as the
        // compressed data; fromBytes must read targets before strips, as toBytes wrote them.
        val bs = ByteArray(buf.readableBytes())
        buf.readBytes(bs)
        ByteArrayInputStream(bs).gunzip().toData().use {
            radarDataList = it.readList { RadarData.readData(it) }
            stripList = it.readList { StripData.readData(it) }
        }
    }

    override fun onMessage(message: RadarNewStripDataSerToCli, ctx: MessageContext): IMessage? {
        // The lists are replaced through the world thread of ctx.netHandler, not directly in the
        // handler.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        RadarSystemClient.setNewData(message.radarDataList, message.stripList)
        }
        return null
    }
}
