/*
 * Settings screen for an approach light tile that edits its unit count and spacing through two
 * text buttons. Typed characters build up in scrapString for whichever button was clicked last.
 * Enter, clicking another button, or closing the screen turns that text into tempLineCount or
 * tempLinePitch. Only on close are the pending values handed to the tile's setDatas, and a sync
 * packet is sent to the server only when that call reports a change.
 */
package lordelix.blocks.light.approachlight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

public class ApproachLightGui extends GuiContainer {
    /**
     * These values are both the button ids and the inputID markers for the field being edited;
     * inputID 0 means no field is active.
     */
    private static final int biTotalLineCount = 30, biLinePitch = 31;
    private ApproachLightTile tile;
    private int inputID;

    private StringInputGuiButton buttonLineCount, buttonLinePitch;

    /**
     * Text typed so far for the active field; it is cleared each time a field is clicked.
     */
    private String scrapString;
    /**
     * Pending values, seeded from the tile and written back only when the screen closes.
     */
    private int tempLineCount;
    private float tempLinePitch;

    public ApproachLightGui() {
        super(new ContainerAirPort());
    }

    public ApproachLightGui(ApproachLightTile tile) {
        super(new ContainerAirPort());
        this.tile = tile;
        this.tempLineCount = tile.lineCount;
        this.tempLinePitch = tile.linePitch;
    }

    @Override
    public void func_146281_b() {
        // Commits any entry still in progress first, so text typed without pressing Enter is not
        // lost when the screen closes.
        EnterSettings();
        boolean isChanged = this.tile.setDatas(this.tempLineCount, this.tempLinePitch);
        if (isChanged) {
            PacketHandlerAPM.sendPacketServer(new ApproachLightSync(this.tile, this.tempLineCount, this.tempLinePitch));
        }
    }

    @Override
    public void func_73866_w_() {
        // Both buttons are placed relative to the screen centre, 30 pixels apart vertically, and
        // show the tile's current values.
        this.buttonLineCount = new StringInputGuiButton(ApproachLightGui.biTotalLineCount, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 35, String.valueOf(this.tile.lineCount));
        this.buttonLinePitch = new StringInputGuiButton(ApproachLightGui.biLinePitch, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 5, 80, 20, String.format("%.2f", this.tile.linePitch));
        this.field_146292_n.add(this.buttonLineCount);
        this.field_146292_n.add(this.buttonLinePitch);
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k == ApproachLightGui.biTotalLineCount || button.field_146127_k == ApproachLightGui.biLinePitch) {
            // This runs while inputID still names the previous field, so clicking one field
            // commits what was typed into the other before switching.
            EnterSettings();
            this.inputID = button.field_146127_k;
            this.scrapString = "";
            button.field_146126_j = "";
        }
    }

    /**
     * Converts the active field's text into its pending value; empty text restores the tile's
     * stored value rather than the pending one. Example: typing "7" in the count field, then
     * clicking pitch, sets tempLineCount to 7.
     */
    private void EnterSettings() {
        if (this.inputID == ApproachLightGui.biTotalLineCount) {
            if (this.scrapString.isEmpty()) {
                this.buttonLineCount.field_146126_j = String.valueOf(this.tile.lineCount);
            } else {
                this.buttonLineCount.field_146126_j = this.scrapString;
            }
            this.tempLineCount = Integer.parseInt(this.buttonLineCount.field_146126_j);
        } else if (this.inputID == ApproachLightGui.biLinePitch) {
            if (this.scrapString.isEmpty()) {
                this.buttonLinePitch.field_146126_j = String.format(Locale.ROOT, "%.2f", this.tile.linePitch);
            } else {
                // Reformatting through Float.parseFloat normalises input such as "3." to "3.00".
                this.buttonLinePitch.field_146126_j = String.format(Locale.ROOT, "%.2f", Float.parseFloat(this.scrapString));
            }
            this.tempLinePitch = Float.parseFloat(this.buttonLinePitch.field_146126_j);
        }
    }

    @Override
    public void func_146270_b(int vOffset) {
        // Inside a world a translucent gradient is drawn 40 pixels in from each edge; otherwise
        // the default background is used.
        if (this.field_146297_k.field_71441_e != null) {
            func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);
        } else {
            this.func_146278_c(vOffset);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glPushMatrix();
        func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);

        field_146289_q.func_175065_a("lineCount  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2 - 30, -1, false);
        field_146289_q.func_175065_a("linePitch  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2 - 0, -1, false);
        GL11.glPopMatrix();
    }

    @Override
    protected void func_73869_a(char eventChar, int keyID) throws IOException {
        // Key code 1 is Escape; closing the player's screen leads to the close handler, which
        // commits the pending values.
        if (keyID == 1) {
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        } else if (this.inputID == ApproachLightGui.biTotalLineCount) {
            if (keyID == Keyboard.KEY_RETURN) {
                this.inputID = 0;
                if (this.scrapString.length() > 0) {
                    this.tempLineCount = Integer.parseInt(this.scrapString);
                } else {
                    // Enter on an empty count falls back to 5, unlike the click and close paths,
                    // which fall back to the tile's stored value.
                    this.tempLineCount = 5;
                    this.scrapString = "5";
                }
            } else if (keyID == Keyboard.KEY_BACK) {
                if (0 < this.scrapString.length()) {
                    this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
                }
            } else if (this.scrapString.length() < 2 && Character.isDigit(eventChar)) {
                this.scrapString = this.scrapString + eventChar;
            }
            this.buttonLineCount.field_146126_j = this.scrapString;
        } else if (this.inputID == ApproachLightGui.biLinePitch) {
            if (keyID == Keyboard.KEY_RETURN) {
                this.inputID = 0;
                if (this.scrapString.trim().length() > 0) {
                    this.tempLinePitch = Float.parseFloat(this.scrapString);
                    this.scrapString = String.format("%.2f", this.tempLinePitch);
                } else {
                    // An empty pitch on Enter falls back to 15.
                    this.tempLinePitch = 15f;
                    this.scrapString = "15";
                }
            } else if (keyID == Keyboard.KEY_BACK) {
                if (0 < this.scrapString.length()) {
                    this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
                }
            } else {
                int strLength = this.scrapString.length();
                boolean accepted = false;
                // The first two characters may be digits; a single point may follow one or two
                // digits; after the point up to two digits may follow, within five characters.
                // Example: "12", ".", "5", "0" gives "12.50", and a further digit is refused at
                // length 5.
                if (strLength <= 1 && Character.isDigit(eventChar)) {
                    accepted = true;
                } else if (0 < strLength && strLength <= 2 && !this.scrapString.endsWith(".") && eventChar == '.') {
                    // the decimal point needs at least one digit before it
                    accepted = true;
                } else if (this.scrapString.contains(".") && (strLength - this.scrapString.indexOf(".")) < 3 && strLength < 5 && Character.isDigit(eventChar)) {
                    accepted = true;
                }
                if (accepted) {
                    this.scrapString = this.scrapString + eventChar;
                }
            }
            this.buttonLinePitch.field_146126_j = this.scrapString;
        } else {
            // Keys arriving while no field is active go to the container's default handling.
            super.func_73869_a(eventChar, keyID);
        }
    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
