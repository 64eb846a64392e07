/*
 * A Forge network message that carries one field change for one strip: the entity ID, the field
 * type and the new value as a string, written as int, int, then a UTF-8 string. When it arrives,
 * the handler queues work on the world thread. That work looks up the strip in the client or
 * server registry and applies the value through the typeFunc entry for that type. The server then
 * relays the same message to radar receivers, while the client marks the field as updated and
 * refreshes the strip list GUI. Companion factory functions build outgoing messages, turning
 * numbers and enums into strings.
 */
package lordelix.radar.system

import lordelix.radar.ATCType
import lordelix.radar.StripData
import lordelix.radar.StripDataType
import lordelix.radar.artsdisplay.ArtsDisplayGui
import lordelix.util.getGuiScreen
import net.minecraftforge.fml.common.FMLCommonHandler
import net.minecraftforge.fml.common.network.ByteBufUtils
import net.minecraftforge.fml.common.network.simpleimpl.IMessage
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext
import io.netty.buffer.ByteBuf

/**
 * 一部を除き、StripDataの変更はこのクラスから行う<br></br>
 * 変更毎にサーバーとクライアントで同期させる<br></br>
 *
 */
class StripDataWriteSync : IMessage, IMessageHandler<StripDataWriteSync, IMessage?> {
    /**
     * Key that getStrip uses to find the strip in the receiving side's registry.
     */
    var entityID = 0
    lateinit var dataType: StripDataType
    /**
     * Every value travels as text: Int fields go through toString and are parsed back with toInt,
     * and ATCType goes through its enum name and valueOf.
     */
    private lateinit var strObj: String

    /**
     * Forge's SimpleImpl creates messages and the handler through a no-argument constructor, so
     * the lateinit fields stay unset until fromBytes fills them.
     */
    constructor() {}

    /**
     * Private, so outgoing messages come only from the companion sync functions.
     */
    private constructor(entityID: Int, dataType: StripDataType, strObj: String){
        this.entityID = entityID
        this.dataType = dataType
        this.strObj = strObj
    }

    /**
     * The write order (entity ID, type id, string) must match the read order in fromBytes, or
     * every later field is misread.
     */
    override fun toBytes(buf: ByteBuf) {
        buf.writeInt(entityID)
        buf.writeInt(dataType.id)
        ByteBufUtils.writeUTF8String(buf, strObj)


    }

    override fun fromBytes(buf: ByteBuf) {
        entityID = buf.readInt()
        // Round-trips through StripDataType.getType, so the id written by toBytes must map back to
        // the same type.
        dataType = StripDataType.getType(buf.readInt())
        strObj = ByteBufUtils.readUTF8String(buf)
    }

    override fun onMessage(message: StripDataWriteSync, ctx: MessageContext): IMessage? {
        // The strip registries and the GUI are touched inside this block, which is queued on the
        // world thread rather than run on the network thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a {
        // An unknown entity ID gives null, so the message is dropped with no relay and no GUI
        // refresh.
        val stripData = getStrip(message.entityID, ctx)
        if (stripData != null) {
            // A type with no map entry changes no data, but it still goes through the relay or the
            // GUI refresh below.
            val func: ITypeFunc? = typeFunc[message.dataType]
            if (func != null) {
                // The altitude and speed entries throw NumberFormatException on non-numeric text,
                // and the AtcType entry throws IllegalArgumentException on an unknown name.
                func.onTypeMessage(stripData, message.strObj)
            }
            // The server applies the change first and then forwards the same message, so each
            // receiving client runs the client branch for it.
            if (ctx.side.isServer) {
                // サーバーなら他のレーダーにも送る
                RadarSystemServer.sendMessageToRadarReceivers(message)
            } else {
                // クライアントは更新したデータのみ編集させる
                stripData.updatedList.add(message.dataType)
                // The list refreshes only when the open screen is an ArtsDisplayGui; otherwise
                // only the stored strip is updated.
                val gui: ArtsDisplayGui? = getGuiScreen(ctx) as? ArtsDisplayGui
                gui?.stripListGui?.syncByEntityIDs(
                    setOf(message.entityID)
                )
            }
        }
        }
        return null
    }

    interface ITypeFunc {
        fun onTypeMessage(stripData: StripData, strObj: String)
    }

    companion object {
        /**
         * Maps each field type to a setter that parses the string for that field.
         */
        val typeFunc: Map<StripDataType, ITypeFunc> = mapOf(
            StripDataType.CallSign to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.callSign = strObj
                }
            }),
            StripDataType.ArrivalAirport to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.arrivalAirport = strObj
                }
            }),
            StripDataType.Route to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.route = strObj
                }
            }),
            StripDataType.InstructedAltitude to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    // For example, "3000" from syncInstructedAltitude(id, 3000) becomes 3000 here.
                    stripData.instructedAltitude = strObj.toInt()
                }
            }),
            StripDataType.TempAltitude to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.tempAltitude = strObj.toInt()
                }
            }),
            StripDataType.InstructedHeading to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.instructedHeading = strObj
                }
            }),
            StripDataType.InstructedSpeed to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.instructedSpeed = strObj.toInt()
                }
            }),
            StripDataType.MemoLong to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    stripData.memoLong = strObj
                }
            }),
            StripDataType.AtcType to (object : ITypeFunc {
                override fun onTypeMessage(stripData: StripData, strObj: String) {
                    // The name must match an ATCType constant exactly, which holds for values
                    // built by syncAtcType.
                    stripData.atcType =  ATCType.valueOf(strObj)
                }
            })

        )

        /**
         * The registry is chosen by the side receiving the message, not by where the message was
         * built.
         */
        fun getStrip(entityID: Int, ctx: MessageContext): StripData? {
            return if (ctx.side.isClient) {
                RadarSystemClient.getStripData(entityID)
            } else {
                RadarSystemServer.getStripData(entityID)
            }
        }

        fun syncCallSign(entityID: Int, callSign: String): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.CallSign, callSign)
        }

        fun syncArrival(entityID: Int, arrivalAirport: String): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.ArrivalAirport, arrivalAirport)
        }

        fun syncRoute(entityID: Int, route: String): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.Route, route)
        }

        fun syncInstructedAltitude(entityID: Int, alt: Int): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.InstructedAltitude, alt.toString())
        }

        fun syncTempAltitude(entityID: Int, alt: Int): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.TempAltitude, alt.toString())
        }

        fun syncInstructedHeading(entityID: Int, heading: String): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.InstructedHeading, heading)
        }

        fun syncInstructedSpeed(entityID: Int, speed: Int): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.InstructedSpeed, speed.toString())
        }

        fun syncMemoLong(entityID: Int, memoLong: String): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.MemoLong, memoLong)
        }

        /**
         * The enum name is sent, so both sides must define the same ATCType constants.
         */
        fun syncAtcType(entityID: Int, atcType: ATCType): StripDataWriteSync {
            return StripDataWriteSync(entityID, StripDataType.AtcType, atcType.name)
        }
    }
}
