/*
 * Lets a player set a runway threshold marking's width and line length, then pushes the result to
 * the tile and the server. Width buttons apply their value at once. The length button starts a
 * typed entry that key presses build up in scrapString. Enter, another length click or closing the
 * screen commits that entry through enterSettings, which clamps the length to 30–60. Each commit
 * calls setInfo on the tile and sends a sync packet only when setInfo reports a change, and
 * inputID records which control is being edited so keys and commits go to it.
 */
package lordelix.blocks.markings.runwaythresholdmarkings

import lordelix.modcore.PacketHandlerAPM
import lordelix.modcore.gui.ContainerAirPort
import lordelix.modcore.gui.custombutton.EnumSimpleButton
import lordelix.modcore.gui.custombutton.EnumSimpleButtonListHorizontal
import lordelix.modcore.gui.custombutton.StringInputGuiButton

import net.minecraft.client.gui.GuiButton
import net.minecraft.client.gui.inventory.GuiContainer

import org.lwjgl.opengl.GL11

import java.util.Locale
import kotlin.math.max
import kotlin.math.min

// GUI
class RunwayThresholdMarkingsGui : GuiContainer {

    constructor() : super(ContainerAirPort())

    // ボタンID管理
    private val biRunwayWide = 20
    private val biLong = 31

    /**
     * Only the tile constructor sets this; every handler dereferences it with !!, so they assume
     * that constructor was used.
     */
    private var tile: RunwayThresholdMarkingsTile? = null
    /**
     * 0 means no entry is pending; Enter resets it to 0 once the typed length is committed.
     */
    private var inputID = 0         // 現在入力中のボタンID

    // ボタンタイプ別宣言
    private lateinit var buttonRunwayWides: EnumSimpleButtonListHorizontal<EnumRunwayThresholdMarkingsWide>
    private var buttonLinePitch: StringInputGuiButton? = null

    private var tempRunwayWide = EnumRunwayThresholdMarkingsWide.W30
    private var templong : Float = 0f
    /**
     * Typed length text; the key filter limits it to at most two digits, a point and one digit,
     * such as "45.5".
     */
    private var scrapString: String = ""  // 現在入力中の数値

    constructor(tile: RunwayThresholdMarkingsTile) : super(ContainerAirPort()) {

        this.tile = tile
        this.tempRunwayWide = tile.runwayWide
        this.templong = tile.lineLong
    }

    // GUIが閉じる直前に実行される ここで最終入力を反映する
    override fun func_146281_b() {
        // Commits any pending typed length first, so the close path syncs the clamped value rather
        // than the old one.
        enterSettings()
        // setInfo reports whether anything changed, and the packet is sent only then, so closing
        // without edits sends nothing.
        val isChanged = this.tile!!.setInfo(tempRunwayWide, templong)

        if (isChanged) {
            PacketHandlerAPM.sendPacketServer(RunwayThresholdMarkingsSync(this.tile!!, tempRunwayWide, templong))
        }
    }

    // GUI初期化
    override fun func_73866_w_() {
        this.buttonRunwayWides = EnumSimpleButtonListHorizontal<EnumRunwayThresholdMarkingsWide>(
            biRunwayWide,
            field_146294_l / 2 - 70,
            field_146295_m / 2 - 35,
            40,
            EnumRunwayThresholdMarkingsWide::class.java
        )
        // Locale.ROOT keeps the decimal separator a point, which the later toFloat parsing of this
        // label expects.
        this.buttonLinePitch = StringInputGuiButton(biLong, field_146294_l / 2 - 70, field_146295_m / 2 - 5, 80, 20, String.format(Locale.ROOT, "%.1f", this.tile!!.lineLong))

        this.field_146292_n.addAll(this.buttonRunwayWides.buttonList)
        this.field_146292_n.add(this.buttonLinePitch)

        // Highlights the width the screen opened with, taken from the tile in the constructor.
        this.buttonRunwayWides.selectButton(tempRunwayWide)
    }

    // ボタン入力検知
    override fun func_146284_a(button: GuiButton) {

        if (button.field_146127_k == biRunwayWide) {
            // 滑走路幅のボタン入力の場合
            this.inputID = button.field_146127_k

            // The cast assumes every button with this ID comes from buttonRunwayWides and holds an
            // EnumRunwayThresholdMarkingsWide.
            val value: Any? = (button as EnumSimpleButton<*>).getValue()
            this.tempRunwayWide = value as EnumRunwayThresholdMarkingsWide
            enterSettings()

            this.inputID = button.field_146127_k
            this.scrapString = ""

            // A width change is stored and synced immediately, together with the current length.
            val isChanged = this.tile!!.setInfo(tempRunwayWide, templong)
            // 変更があった場合、サーバー側のタイルに同期
            if (isChanged) {
                PacketHandlerAPM.sendPacketServer(RunwayThresholdMarkingsSync(this.tile!!, tempRunwayWide, templong))
            }
        } else if (button.field_146127_k == biLong) {
            // ライン長のボタン入力の場合
            // ほかの入力を反映させる　かつ　掃除する
            enterSettings()

            // enterSettings above has already committed the previous entry; clearing the label
            // starts a fresh one.
            this.inputID = button.field_146127_k
            this.scrapString = ""
            button.field_146126_j = ""
        }
    }

    // ボタンをエンター
    private fun enterSettings() {
        if (this.inputID == biRunwayWide) {
            this.buttonRunwayWides.selectButton(tempRunwayWide)
        } else if (this.inputID == biLong) {
            if (scrapString.isEmpty()) {
                // An empty entry falls back to the length stored on the tile, so abandoning typing
                // restores the shown value.
                this.buttonLinePitch!!.field_146126_j = String.format(Locale.ROOT, "%.1f", this.tile!!.lineLong)
            } else {
                this.buttonLinePitch!!.field_146126_j = String.format(Locale.ROOT, "%.1f", scrapString.toFloat())
            }
            // 入力 min<=30 - max>=60 入力
            val lengthText : String = this.buttonLinePitch!!.field_146126_j
            // Clamps to 30..60; for example "12.5" becomes 30 and "75.0" becomes 60.
            this.templong = max(30f, min(lengthText.toFloat(), 60f))
        }
    }

    // 背景描画
    override fun func_146270_b(tint: Int) {
        // マイクラワールド内かどうか
        if (this.field_146297_k.field_71441_e != null) {
            // Fills a rectangle inset 40 from each screen edge; both colour arguments are the
            // same.
            this.func_73733_a(
                40,
                40,
                this.field_146294_l - 40,
                this.field_146295_m - 40,
                -0x2FEFEFF0,
                -0x2FEFEFF0
            )
        } else { // マイクラワールド外であればタイトル画面だったら
            this.func_146278_c(tint)
        }
    }

    // 文字描画
    override fun func_146976_a(partialTicks: Float, mouseX: Int, mouseY: Int) {
        GL11.glPushMatrix()
        // Labels sit 140 left of centre, at the same heights as the width row (centre − 35) and
        // the length button (centre − 5).
        field_146289_q.func_175065_a(
            "Runway Wide  : ",
            (field_146294_l / 2 - 140 - 0).toFloat(),
            (field_146295_m / 2 - 30).toFloat(),
            -0x00000001,
            false
        )
        field_146289_q.func_175065_a(
            "Line Long  : ",
            (field_146294_l / 2 - 140 - 0).toFloat(),
            (field_146295_m / 2 - 0).toFloat(),
            -0x00000001,
            false
        )
        GL11.glPopMatrix()
    }


    // キーボード入力
    override fun func_73869_a(eventChar: Char, keyID: Int) {
        // ESCキーでGUIを閉じる
        if (keyID == 1) {
            // Returning here keeps the key from also reaching the length entry or the default
            // handler.
            this.field_146297_k.field_71439_g.func_71053_j()
            return
        }

        if (this.inputID == biLong) {
            // エンター
            if (keyID == 28) {
                // 入力値が空かを判定
                val sequence: String = scrapString.trim { it <= ' ' }
                if (sequence.isNotEmpty()) {
                    // A partial entry such as "45." still parses; the result is reformatted and
                    // then clamped by enterSettings.
                    this.templong = scrapString.toFloat()
                    this.scrapString = String.format(Locale.ROOT, "%.1f", this.templong)
                } else {
                    // An empty entry commits the minimum length of 30.
                    this.templong = 30f
                    this.scrapString = "30"
                }

                enterSettings()
                this.inputID = 0
                val isChanged = this.tile!!.setInfo(this.tempRunwayWide, this.templong)
                // 変更があった場合、サーバー側のタイルに同期
                if (isChanged) {
                    PacketHandlerAPM.sendPacketServer(RunwayThresholdMarkingsSync(this.tile!!, this.tempRunwayWide, this.templong))
                }
            } else if (keyID == 14) {
                // バックスペース
                if (scrapString.isNotEmpty()) {
                    scrapString = scrapString.substring(0, scrapString.length - 1)
                }
            } else {
                // 数値を判定していく
                var accepted = false
                val strLength: Int = scrapString.length
                // Lengths 0 and 1 take digits, length 2 takes only '.', length 3 takes one more
                // digit, and from length 4 on every key is ignored.
                if (strLength <= 1 && Character.isDigit(eventChar)) {
                    accepted = true
                } else if (strLength == 2 && eventChar == '.') {
                    accepted = true
                } else if (strLength == 3 && Character.isDigit(eventChar)) {
                    accepted = true
                }

                if (accepted) {
                    scrapString += eventChar
                }
            }
            // The label mirrors the raw entry after each key, including Enter's reformatted value.
            this.buttonLinePitch!!.field_146126_j = this.scrapString
        } else {
            // Keys go to the default handling only when no length entry is active.
            super.func_73869_a(eventChar, keyID)
        }
    }

    // ゲームを一時停止しない
    override fun func_73868_f(): Boolean {
        return false
    }
}
