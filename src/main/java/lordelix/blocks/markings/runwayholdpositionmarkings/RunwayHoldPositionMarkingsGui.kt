/*
 * Provides the edit screen for a hold position marking: a row of buttons picks the marking type
 * and a text-entry button sets the line width. Edits go into the temp fields first, and inputID
 * records which control is currently active. enterSettings commits that control's pending state
 * into the temps, after which tile.setInfo applies them and a sync packet is sent to the server
 * only when the values actually changed. Closing the screen runs the same commit and sync.
 */
package lordelix.blocks.markings.runwayholdpositionmarkings

import lordelix.modcore.PacketHandlerAPM
import lordelix.modcore.gui.ContainerAirPort
import lordelix.modcore.gui.custombutton.EnumSimpleButton
import lordelix.modcore.gui.custombutton.EnumSimpleButtonListHorizontal
import lordelix.modcore.gui.custombutton.StringInputGuiButton

import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.inventory.GuiContainer

import org.lwjgl.opengl.GL11
import kotlin.math.max
import kotlin.math.min

class RunwayHoldPositionMarkingsGui() : GuiContainer(ContainerAirPort()) {
    /**
     * These IDs double as inputID values; 0 means no control is being edited.
     */
    private val biLineType = 30
    private val biLineWide = 31

    private var tile : RunwayHoldPositionMarkingsTile ?= null

    private var inputID = 0

    /**
     * The temp fields start from the tile's current values, so a close without any edits leaves
     * setInfo reporting no change.
     */
    constructor(tile : RunwayHoldPositionMarkingsTile) : this() {
        this.tile = tile
        tempLineType = tile.lineType
        tempLineWide = tile.lineWide
    }

    private lateinit var buttonLineTypes: EnumSimpleButtonListHorizontal<EnumRunwayHoldPositionMarkingsType>
    private var buttonLineWide: StringInputGuiButton? = null

    private var tempLineType = EnumRunwayHoldPositionMarkingsType.RunwayHoldPosition
    private var tempLineWide = 0

    /**
     * Holds the raw digits typed for the width; key handling lets it hold at most two characters.
     */
    private var scrapString = ""

    /**
     * Commits any width still being typed before comparing with the tile, so closing mid-entry
     * still saves it.
     */
    override fun func_146281_b() {
        // 閉じた際実行される
        enterSettings()
        val changeFlag = tile!!.setInfo(tempLineType, tempLineWide)
        if(changeFlag) {
            PacketHandlerAPM.sendPacketServer(
                RunwayHoldPositionMarkingsSync(tile!!, tempLineType, tempLineWide)
            )
        }
    }

    override fun func_73866_w_() {
        // 初期化
        buttonLineTypes = EnumSimpleButtonListHorizontal(biLineType, field_146294_l / 2 - 70, field_146295_m / 2 - 35, 80, EnumRunwayHoldPositionMarkingsType::class.java)
        // The width button's label starts as the tile's stored width.
        buttonLineWide = StringInputGuiButton(biLineWide, field_146294_l / 2 - 70, field_146295_m / 2 - 5, 80, 20, String.format("%d", tile!!.lineWide))

        this.field_146292_n.addAll(buttonLineTypes.buttonList)
        this.field_146292_n.add(buttonLineWide)

        // Highlights the type held in tempLineType, which a reopened screen takes from the tile.
        buttonLineTypes.selectButton(tempLineType)
    }

    override fun func_146284_a(button: GuiButton) {
        /* ボタンを押したときのハンドラ */
        // tileにコピーするのは普通に押したとき
        // teileと比較して変化があるときのみサーバと同期する

        if(button.field_146127_k == biLineType) {
            // Commits the previously active field, then sets inputID so the next call updates the type buttons.
            enterSettings()
            inputID = button.field_146127_k
            // The cast relies on every button with this ID coming from buttonLineTypes.
            tempLineType = (button as EnumSimpleButton<EnumRunwayHoldPositionMarkingsType>).value
            // This second commit now runs with inputID set to the type ID, so the row's highlight
            // moves to the newly picked type.
            enterSettings()
            inputID = button.field_146127_k
            scrapString = ""

            val changeFlag = tile!!.setInfo(tempLineType, tempLineWide)
            if(changeFlag) {
                PacketHandlerAPM.sendPacketServer(
                    RunwayHoldPositionMarkingsSync(tile!!, tempLineType, tempLineWide)
                )
            }
        } else if(button.field_146127_k == biLineWide) {
            // Commits whatever control was active before, then makes the width field active and
            // blanks its label to show an empty entry.
            enterSettings()
            inputID = button.field_146127_k
            scrapString = ""
            button.field_146126_j = ""
        }
    }

    private fun enterSettings() {
        if(inputID == biLineType){
            buttonLineTypes.selectButton(tempLineType)
        }else if(inputID == biLineWide){
            // An empty entry falls back to the tile's stored width; otherwise parsing normalizes
            // the text, so "07" is shown as "7".
            if(scrapString.length == 0){
                buttonLineWide!!.field_146126_j = String.format("%d", tile!!.lineWide)
            }else{
                buttonLineWide!!.field_146126_j = String.format("%d", Integer.parseInt(scrapString))
            }

            // The width is clamped to the range 5 to 30, so an entry of 40 is stored as 30 and 3
            // as 5, even though the label keeps the typed number.
            tempLineWide = max(5, min(Integer.parseInt(buttonLineWide!!.field_146126_j), 30))
        }
    }

    override fun func_146270_b(tint: Int) {
        val inset = 40
        val backgroundColor = -0x2FEFEFF0

        // With a world loaded it fills a rectangle inset 40 pixels from each edge instead of
        // drawing the default background.
        if (this.field_146297_k.field_71441_e != null) {
            this.func_73733_a(inset, inset, this.field_146294_l - inset, this.field_146295_m - inset, backgroundColor, backgroundColor)
        } else {
            this.func_146278_c(tint)
        }
    }

    protected override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GL11.glPushMatrix()
        field_146289_q.func_175065_a("Line Wide  : ", (field_146294_l / 2 - 140).toFloat(), (field_146295_m / 2).toFloat(), -1, false)
        GL11.glPopMatrix()
    }

    override fun func_73868_f() : Boolean {
        return false
    }

    protected override fun func_73869_a(eventChar: Char, keyID: Int) {
        // Key code 1 is Escape in LWJGL; it closes the screen through the player and skips the
        // rest of the handling.
        if (keyID == 1) {
            this.field_146297_k.field_71439_g.func_71053_j()
            return
        }

        if(inputID == biLineWide) {
            // 28 -> Return
            // 14 -> BackSpace
            // 211 -> Delete

            if (keyID == 28) {
                // Blank input resets the width to 15; otherwise the digits are parsed and written
                // back in normalized form.
                if (scrapString.trim { it <= ' ' }.length > 0) {
                    tempLineWide = Integer.parseInt(scrapString)
                    scrapString = String.format("%d", tempLineWide)
                }else {
                    tempLineWide = 15
                    scrapString = "15"
                }
                // This runs while inputID still points at the width field, so the 5 to 30 clamp
                // applies before setInfo; for example "99" is stored as 30. Setting inputID to 0
                // then ends editing.
                enterSettings()
                inputID = 0

                val changeFlag = tile!!.setInfo(tempLineType, tempLineWide)
                if(changeFlag) {
                    PacketHandlerAPM.sendPacketServer(
                        RunwayHoldPositionMarkingsSync(tile!!, tempLineType, tempLineWide)
                    )
                }
            } else if (keyID == 14) {
                // バックスペースキー
                // 先に入力判定する必要性
                if (scrapString.length > 0) {
                    // Drops the last typed character and does nothing on empty input.
                    scrapString = scrapString.substring(0, scrapString.length - 1)
                }
            } else {
                // さらに桁数制限
                // 入力判定
                var accepted = false
                // Accepts a digit only while at most one character is present, which caps the
                // entry at two digits; non-digit characters are ignored.
                if (scrapString.length <= 1) {
                    if (Character.isDigit(eventChar)) {
                        accepted = true
                    }
                }
                if (accepted) {
                    scrapString += eventChar
                }
            }

            // The label mirrors the raw entry after every key, including Return, where it shows
            // the normalized digits before clamping.
            buttonLineWide!!.field_146126_j = scrapString
        }else{
            // When the width field is not being edited, keys go to the default container handling.
            super.func_73869_a(eventChar, keyID)
        }
    }
}
