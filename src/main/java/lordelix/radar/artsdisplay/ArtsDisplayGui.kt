/*
 * A client screen for an ARTS display tile. It draws radar targets around the tile's position and
 * edits the tile's ICAO code and the selected strip's fields through text buttons. Key presses go
 * into one button at a time, tracked by inputID and buffered in scrapString. Enter turns the
 * buffer into a sync message for the server. Button IDs encode their role: 0 is the ICAO button,
 * 10 plus a StripDataType id is a strip field, and 100 plus a list index picks a strip.
 */
package lordelix.radar.artsdisplay

import lordelix.modcore.PacketHandlerAPM
import lordelix.modcore.gui.ContainerAirPort
import lordelix.modcore.gui.custombutton.StringInputGuiButton
import lordelix.radar.ATCType
import lordelix.radar.StripData
import lordelix.radar.StripDataType
import lordelix.radar.system.RadarSystemClient
import lordelix.radar.system.StripDataWriteSync
import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.inventory.GuiContainer

/**
 * ARTS画面: 中央にレーダー目標、右にストリップ一覧と選択中ストリップの入力欄
 */
class ArtsDisplayGui(val tile: ArtsDisplayTile) : GuiContainer(ContainerAirPort()) {

    val stripListGui = StripListGui()

    private lateinit var icaoButton: StringInputGuiButton
    /** 入力中のボタンID(-1は入力なし) */
    private var inputID = -1
    private var scrapString = ""

    /**
     * icaoButton must exist before initButtons adds it to the button list, otherwise the lateinit
     * is read uninitialised.
     */
    override fun func_73866_w_() {
        super.func_73866_w_()
        icaoButton = StringInputGuiButton(ID_ICAO, 10, 10, 60, 20, tile.airportICAO)
        stripListGui.initButtons()
    }

    override fun func_73876_c() {
        super.func_73876_c()
        //サーバーからICAOコードが届いた
        if (tile.change) {
            // The flag is cleared so the ICAO label is overwritten once per change, not on every
            // tick.
            tile.change = false
            icaoButton.field_146126_j = tile.airportICAO
        }
    }

    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        func_73733_a(0, 0, field_146294_l, field_146295_m, BACK, BACK)
        //レーダー目標 (4ブロックで1ドット)
        val pos = tile.func_174877_v()
        val cx = field_146294_l / 2
        val cy = field_146295_m / 2
        for (data in RadarSystemClient.radarDataList) {
            // World X maps to screen X and world Z to screen Y, each divided by 4 and truncated
            // toward zero. For example, 37 blocks east and z -10 lands at (cx+9, cy-2).
            val x = cx + ((data.x - pos.func_177958_n()) / 4).toInt()
            val y = cy + ((data.z - pos.func_177952_p()) / 4).toInt()
            func_73733_a(x - 1, y - 1, x + 1, y + 1, TARGET, TARGET)
            // The strip's call sign replaces the radar name only when a strip exists and its call
            // sign is non-empty. The label also shows Y truncated to an int.
            val label = RadarSystemClient.getStripData(data.entityID)?.callSign?.takeIf { it.isNotEmpty() } ?: data.name
            field_146289_q.func_175065_a(label + " " + data.y.toInt(), (x + 3).toFloat(), (y - 3).toFloat(), TARGET, false)
        }
    }

    public override fun func_73869_a(eventChar: Char, keyID: Int) {
        //Escapeのキーコードは1、Enterは28、Backspaceは14
        if (keyID == 1) {
            // Escape closes the screen even while typing.
            field_146297_k.field_71439_g.func_71053_j()
        } else if (inputID >= 0) {
            if (keyID == 28) {
                enter()
            } else {
                if (keyID == 14) {
                    // Backspace on an empty buffer does nothing.
                    if (scrapString.isNotEmpty()) scrapString = scrapString.substring(0, scrapString.length - 1)
                } else if (!Character.isISOControl(eventChar) && scrapString.length < 64) {
                    // Control characters are ignored, and the buffer stops growing at 64
                    // characters.
                    scrapString += eventChar
                }
                // The buffer is mirrored into the button being edited after each key. If no button
                // has that ID, nothing is updated.
                inputButton()?.field_146126_j = scrapString
            }
        }
    }

    public override fun func_146284_a(button: GuiButton) {
        val id = button.field_146127_k
        // IDs 0 and 10 to 17 start text input and clear the buffer and label. ID 18, the ATC type
        // button, is not typed into.
        if (id == ID_ICAO || id in ID_FIELD until ID_FIELD + StripDataType.AtcType.id) {
            inputID = id
            scrapString = ""
            button.field_146126_j = ""
        } else if (id == ID_FIELD + StripDataType.AtcType.id) {
            val strip = stripListGui.selected ?: return
            // Steps to the next ATCType and wraps around, so CTR (ordinal 6) gives (6+1)%7 = 0,
            // NON.
            val next = ATCType.values()[(strip.atcType.ordinal + 1) % ATCType.values().size]
            // Only the request is sent; the local strip is left unchanged here.
            PacketHandlerAPM.sendPacketServer(StripDataWriteSync.syncAtcType(strip.entityID, next))
        } else if (id >= ID_STRIP) {
            // An index past the end of the list selects null.
            stripListGui.select(RadarSystemClient.stripList.getOrNull(id - ID_STRIP))
        }
    }

    private fun inputButton(): GuiButton? = field_146292_n.firstOrNull { it.field_146127_k == inputID }

    /** 入力を確定してサーバーへ送る */
    private fun enter() {
        val id = inputID
        // inputID is reset before anything is sent, so the fields accept refreshes even when no
        // message goes out.
        inputID = -1
        if (id == ID_ICAO) {
            PacketHandlerAPM.sendPacketServer(ArtsDisplayMessage(tile, scrapString))
            return
        }
        val strip = stripListGui.selected ?: return
        val entityID = strip.entityID
        val text = scrapString
        // Subtracting ID_FIELD maps the button back to its field. Numeric fields yield null when
        // the text is not an integer, for example "12a".
        val message = when (StripDataType.getType(id - ID_FIELD)) {
            StripDataType.CallSign -> StripDataWriteSync.syncCallSign(entityID, text)
            StripDataType.ArrivalAirport -> StripDataWriteSync.syncArrival(entityID, text)
            StripDataType.Route -> StripDataWriteSync.syncRoute(entityID, text)
            StripDataType.InstructedHeading -> StripDataWriteSync.syncInstructedHeading(entityID, text)
            StripDataType.MemoLong -> StripDataWriteSync.syncMemoLong(entityID, text)
            StripDataType.InstructedAltitude -> text.toIntOrNull()?.let { StripDataWriteSync.syncInstructedAltitude(entityID, it) }
            StripDataType.TempAltitude -> text.toIntOrNull()?.let { StripDataWriteSync.syncTempAltitude(entityID, it) }
            StripDataType.InstructedSpeed -> text.toIntOrNull()?.let { StripDataWriteSync.syncInstructedSpeed(entityID, it) }
            StripDataType.AtcType -> null
        }
        // When nothing is sent, re-selecting the strip replaces the typed text with the strip's
        // current values.
        if (message != null) PacketHandlerAPM.sendPacketServer(message) else stripListGui.select(strip)
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    override fun func_73868_f(): Boolean = false

    /** ストリップ一覧(右端)と選択中ストリップの入力欄 */
    inner class StripListGui {
        var selected: StripData? = null
            private set

        fun initButtons() {
            // Clearing removes every button, including icaoButton, which is then re-added first.
            field_146292_n.clear()
            field_146292_n.add(icaoButton)
            val x = field_146294_l - 230
            for (type in StripDataType.values()) {
                // Fields stack 22 pixels apart by id, so MemoLong (7) sits at y = 164.
                val y = 10 + 22 * type.id
                if (type == StripDataType.AtcType) field_146292_n.add(GuiButton(ID_FIELD + type.id, x, y, 100, 20, ""))
                else field_146292_n.add(StringInputGuiButton(ID_FIELD + type.id, x, y, 100, 20, ""))
            }
            // Strip button IDs follow list position, so ID 100+i is only valid while stripList
            // keeps its order. A "*" marks strips that have client-side updates.
            RadarSystemClient.stripList.forEachIndexed { i, strip ->
                val mark = if (strip.updatedList.isEmpty()) "" else "*"
                field_146292_n.add(GuiButton(ID_STRIP + i, field_146294_l - 120, 10 + 22 * i, 110, 20,
                        mark + strip.entityID + " " + strip.callSign))
            }
            // The selection is fetched again by entity ID, so the fields show the current strip
            // object. If it is gone, the selection becomes null and the fields go blank.
            select(selected?.let { RadarSystemClient.getStripData(it.entityID) })
        }

        fun select(strip: StripData?) {
            selected = strip
            // Selecting a strip clears its updated set, so its "*" is gone after the next rebuild.
            strip?.updatedList?.clear()
            for (button in field_146292_n) {
                val id = button.field_146127_k - ID_FIELD
                // Only field buttons (IDs 10 to 18) are refreshed, and the one being typed into
                // keeps its text.
                if (id < 0 || id > StripDataType.AtcType.id || button.field_146127_k == inputID) continue
                button.field_146126_j = if (strip == null) "" else when (StripDataType.getType(id)) {
                    StripDataType.CallSign -> strip.callSign
                    StripDataType.ArrivalAirport -> strip.arrivalAirport
                    StripDataType.Route -> strip.route
                    StripDataType.InstructedHeading -> strip.instructedHeading
                    StripDataType.MemoLong -> strip.memoLong
                    StripDataType.InstructedAltitude -> strip.instructedAltitude.toString()
                    StripDataType.TempAltitude -> strip.tempAltitude.toString()
                    StripDataType.InstructedSpeed -> strip.instructedSpeed.toString()
                    StripDataType.AtcType -> strip.atcType.name
                }
            }
        }

        /** 指定された目標のストリップが変わったので表示を作り直す */
        fun syncByEntityIDs(entityIDs: Set<Int>) {
            // If the selected strip changed, any input in progress, including on the ICAO button,
            // is dropped so the rebuild can overwrite every field.
            if (selected?.entityID in entityIDs) inputID = -1
            initButtons()
        }
    }

    companion object {
        private const val ID_ICAO = 0
        private const val ID_FIELD = 10
        private const val ID_STRIP = 100
        /**
         * Colours are ARGB ints, written as negative hex literals because the alpha byte sets the
         * sign bit.
         */
        private const val BACK = -0x2fefeff0
        private const val TARGET = -0xff0100
    }
}
