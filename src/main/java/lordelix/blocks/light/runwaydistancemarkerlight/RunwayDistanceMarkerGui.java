/*
 * Client screen for editing the left and right numbers of a runway distance marker light, each
 * shown on a button. Clicking a button starts an edit: inputID names that button and scrapNum
 * holds the digit typed so far. Enter, another click or closing the screen folds that digit into
 * tempNumL or tempNumR. enterAndSend then writes both numbers to the tile and syncs the server
 * when they changed.
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.text.translation.I18n;

import org.lwjgl.opengl.GL11;

/**
 * 滑走路距離標識灯のGUIクラス.
 */
public class RunwayDistanceMarkerGui extends GuiContainer {

    //値定義
    private final int biNumL = 30;
    /**
     * Both IDs are compile-time constants, which lets func_146284_a use them as case labels;
     * inputID starts at 0 and returns to 0 after Enter.
     */
    private final int biNumR = 40;

    private TileRunwayDistanceMarkerLight tile;
    //ボタンID
    private int inputID;
    //コントローラーボタン
    private StringInputGuiButton buttonNumL;
    private StringInputGuiButton buttonNumR;
    //記録用
    private int tempNumR;
    private int tempNumL;
    private int scrapNum = 0;

    public RunwayDistanceMarkerGui() {
        super(new ContainerAirPort());
    }

    /**
     * Seeds the pending values from the tile so the buttons open showing its current numbers.
     */
    public RunwayDistanceMarkerGui(TileRunwayDistanceMarkerLight tile) {
        super(new ContainerAirPort());
        this.tile = tile;
        this.tempNumR = tile.getNumR();
        this.tempNumL = tile.getNumL();
    }

    /**
     * Runs when the screen closes: an edit still in progress is folded into the pending values
     * before they are written and sent.
     */
    @Override
    public void func_146281_b() {
        this.enterSettings();
        this.enterAndSend();
    }

    /**
     * Buttons are rebuilt from the pending values each time this runs, at one third and two thirds
     * of the screen width.
     */
    @Override
    public void func_73866_w_() {
        this.buttonNumL = new StringInputGuiButton(biNumL, field_146294_l / 3 - 20, field_146295_m / 2 + 10, 40, 20, String.valueOf(tempNumL));
        this.buttonNumR = new StringInputGuiButton(biNumR, (int) (field_146294_l * 0.667 - 20), field_146295_m / 2 + 10, 40, 20, String.valueOf(tempNumR));
        this.field_146292_n.add(buttonNumL);
        this.field_146292_n.add(buttonNumR);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            //いずれかのボタンタイプを押した時
            //すでにボタンを押されていれば設定状態に戻し, 新たに入力を始める
            case biNumL:
            case biNumR:
                this.enterSettings();
                this.inputID = button.field_146127_k;
                this.scrapNum = 0;
                button.field_146126_j = "0";
                break;
            default:
                break;
        }
    }

    /**
     * Settles the active edit without clearing inputID. The label becomes the typed digit, or the
     * tile's stored number when scrapNum is 0, and then both labels are parsed back into the
     * pending values. Example: with stored numL 3, typing 7 gives label and tempNumL 7, while
     * typing nothing gives 3.
     */
    private void enterSettings() {
        if (this.inputID == this.biNumL || this.inputID == this.biNumR) {
            if (this.scrapNum == 0) {
                if (inputID == biNumL) this.buttonNumL.field_146126_j = String.valueOf(this.tile.numL);
                else this.buttonNumR.field_146126_j = String.valueOf(this.tile.numR);
            } else {
                if (inputID == biNumL) this.buttonNumL.field_146126_j = String.valueOf(this.scrapNum);
                else this.buttonNumR.field_146126_j = String.valueOf(this.scrapNum);
            }
            this.tempNumR = Integer.parseInt(this.buttonNumR.field_146126_j);
            this.tempNumL = Integer.parseInt(this.buttonNumL.field_146126_j);
        }
    }

    /**
     * setDatas updates the client-side tile at once and reports whether either number differed;
     * the packet to the server is sent only in that case.
     */
    public void enterAndSend() {
        boolean isChanged = tile.setDatas(tempNumL, tempNumR);

        if (isChanged)
            PacketHandlerAPM.sendPacketServer(new RunwayDistanceMarkerSync(tile, tempNumL, tempNumR));
    }


    @Override
    public void func_146270_b(int tint) {
        if (this.field_146297_k.field_71441_e != null) {
            this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);
        } else {
            this.func_146278_c(tint);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glPushMatrix();
        String name = I18n.func_74838_a("tile.RunwayDistanceMarkerLight.name");
        this.field_146289_q.func_175065_a(name, this.field_146294_l / 2 - this.field_146289_q.func_78256_a(name) / 2, this.field_146295_m / 2 - 30, -1, false);
        this.field_146289_q.func_175065_a("Left", field_146294_l / 3 - 10, field_146295_m / 2, -1, false);
        this.field_146289_q.func_175065_a("Right", (int) (field_146294_l * 0.667 - 10), field_146295_m / 2, -1, false);
        GL11.glPopMatrix();
    }

    /**
     * Key code 1 (LWJGL Escape) closes the screen through the player. While a button is active,
     * every other key is handled here and never reaches the default handler.
     */
    @Override
    protected void func_73869_a(char eventChar, int keyID) throws IOException {
        if (keyID == 1) {
            this.field_146297_k.field_71439_g.func_71053_j();
        } else {
            if (this.inputID == this.biNumL || this.inputID == this.biNumR) {
                // Enter (LWJGL code 28) stores scrapNum as is, so a 0 here becomes the value
                // instead of restoring the stored number as enterSettings does.
                if (keyID == 28) {
                    if (this.inputID == this.biNumL) this.tempNumL = this.scrapNum;
                    else this.tempNumR = this.scrapNum;
                    // Clearing inputID before the label update below leaves the label showing the
                    // committed digit.
                    this.inputID = 0;
                    this.enterAndSend();
                } else if (keyID == 14) {
                    this.scrapNum = 0;
                } else if (eventChar >= '0' && eventChar <= '9') {
                    // A digit replaces rather than appends, so typing 4 then 7 leaves 7, and each
                    // value entered here stays within 0 to 9.
                    this.scrapNum = eventChar - '0';
                }
                if (this.inputID == this.biNumL) this.buttonNumL.field_146126_j = String.valueOf(this.scrapNum);
                else if (this.inputID == this.biNumR) this.buttonNumR.field_146126_j = String.valueOf(this.scrapNum);
            } else super.func_73869_a(eventChar, keyID);
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
