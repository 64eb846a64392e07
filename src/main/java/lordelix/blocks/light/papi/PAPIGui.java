/*
 * Edits a PAPI tile's glide slope angle and, for Auto tiles only, its wide interval. Clicking a
 * field makes it active, and typed keys build scrapString. Pressing Enter or leaving the field
 * parses that text into glideSlopeAng or papiWideInterval. enterAndSend writes both values into
 * the tile and sends a PAPISync packet only when setData reports a change; it runs on Enter in the
 * angle field and when the screen closes.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class PAPIGui extends GuiContainer {
    private static final int biTotalLineCount = 30;
    private static final int biLinePitch = 31;
    private TilePAPI tile;
    /**
     * Button id of the field being edited: 30 is the angle, 31 the interval and 0 none; key input
     * is routed by this value.
     */
    private int inputID;
    private StringInputGuiButton buttonGlideSlopeAng;
    private StringInputGuiButton buttonPapiWideInterval;
    /**
     * Text typed into the active field; it is reset to empty whenever a field is clicked.
     */
    private String scrapString;
    private float glideSlopeAng;
    private float papiWideInterval;


    public PAPIGui() {
        super(new ContainerAirPort());
    }

    /**
     * Seeds the pending values from the tile, so closing an Auto tile's screen without edits makes
     * setData see no change and send nothing.
     */
    public PAPIGui(TilePAPI tile) {
        super(new ContainerAirPort());
        this.tile = tile;
        this.glideSlopeAng = tile.glideSlopeAngDeg;
        this.papiWideInterval = tile.papiWideInterval;
    }

    /**
     * Commits any field still being typed into, then pushes the values; if Enter already
     * committed, inputID is 0 and only the send runs.
     */
    @Override
    public void func_146281_b() {
        EnterSettings();
        enterAndSend();
    }

    public void enterAndSend() {
        boolean isChanged = this.tile.setData(glideSlopeAng, papiWideInterval);
        if (isChanged) PacketHandlerAPM.sendPacketServer(new PAPISync(tile, glideSlopeAng, papiWideInterval));
    }

    @Override
    public void func_73866_w_() {
        this.buttonGlideSlopeAng = new StringInputGuiButton(30, this.field_146294_l / 2 - 45, this.field_146295_m / 2 - 35, 80, 20, String.format("%.2f", this.tile.glideSlopeAngDeg));
        this.field_146292_n.add(this.buttonGlideSlopeAng);

        if (tile.mode == TilePAPI.PAPIMode.Auto) {
            this.buttonPapiWideInterval = new StringInputGuiButton(31, this.field_146294_l / 2 - 45, this.field_146295_m / 2 - 5, 80, 20, String.format("%.2f", this.tile.papiWideInterval));
            this.field_146292_n.add(this.buttonPapiWideInterval);
        } else {
            // Non-Auto tiles have no interval field, so -1 is what enterAndSend later passes to
            // setData and the packet.
            this.papiWideInterval = -1.0f;
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Commits the field being left before switching, then clears the text so typing starts
        // fresh.
        if (button.field_146127_k == 30 || button.field_146127_k == 31) {
            this.EnterSettings();
            this.inputID = button.field_146127_k;
            this.scrapString = "";
            button.field_146126_j = "";
        }
    }

    /**
     * Empty input restores the tile's saved value. Interval text is normalised to two decimals
     * with Locale.ROOT so Float.parseFloat can read it back; for example, "2.5" becomes "2.50" and
     * then 2.5f.
     */
    private void EnterSettings() {
        if (this.inputID == 30) {
            if (this.scrapString.isEmpty()) {
                this.buttonGlideSlopeAng.field_146126_j = String.valueOf(this.tile.glideSlopeAngDeg);
            } else {
                this.buttonGlideSlopeAng.field_146126_j = scrapString;
            }
            this.glideSlopeAng = Float.parseFloat(this.buttonGlideSlopeAng.field_146126_j);
        } else if (this.inputID == 31) {
            if (this.scrapString.isEmpty()) {
                this.buttonPapiWideInterval.field_146126_j = String.format(Locale.ROOT, "%.2f", this.tile.papiWideInterval);
            } else {
                this.buttonPapiWideInterval.field_146126_j = String.format(Locale.ROOT, "%.2f", Float.parseFloat(scrapString));
            }
            this.papiWideInterval = Float.parseFloat(this.buttonPapiWideInterval.field_146126_j);
        }
    }

    @Override
    public void func_146270_b(int tint) {
        // When field_71441_e is non-null, a translucent panel inset 40 pixels from each edge is
        // drawn; otherwise the default background is used.
        if (this.field_146297_k.field_71441_e != null) {
            func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);
        } else {
            func_146278_c(tint);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GL11.glPushMatrix();
        func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);
        this.field_146289_q.func_175065_a("Glide Slope Ang (Deg)  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2 - 30, 0xFFFFFFFF, false);
        // The interval label appears only when its button exists, which init creates only for Auto
        // tiles.
        if (this.buttonPapiWideInterval != null) {
            this.field_146289_q.func_175065_a("PAPI Wide Interval (m) : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2, 0xFFFFFFFF, false);
        }
        GL11.glPopMatrix();
    }

    @Override
    protected void func_73869_a(char eventChar, int keyID) throws IOException {
        // LWJGL key codes: 1 is Escape, 28 is Return and 14 is Backspace.
        if (keyID == 1) {
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }

        if (this.inputID == 30) {
            // The angle field accepts at most two digits, so whole degrees from 0 to 99. Enter
            // with nothing typed falls back to 5, and unlike the interval field it sends at once.
            if (keyID == 28) {
                this.inputID = 0;
                if (this.scrapString.length() > 0) {
                    this.glideSlopeAng = Float.parseFloat(this.scrapString);
                } else {
                    this.glideSlopeAng = 5.0f;
                    this.scrapString = "5";
                }
                enterAndSend();
            } else if (keyID == 14) {
                if (0 < this.scrapString.length()) {
                    this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
                }
            } else if (this.scrapString.length() < 2 && Character.isDigit(eventChar)) {
                this.scrapString += eventChar;
            }
            this.buttonGlideSlopeAng.field_146126_j = this.scrapString;
        } else if (this.inputID == 31) {
            if (keyID == 28) {
                this.inputID = 0;
                // Enter in the interval field only stores the value, which reaches the tile when
                // the screen closes; empty input falls back to 15.
                if (this.scrapString.trim().length() > 0) {
                    this.papiWideInterval = Float.parseFloat(this.scrapString);
                    this.scrapString = String.format("%.2f", this.papiWideInterval);
                } else {
                    this.papiWideInterval = 15.0f;
                    this.scrapString = "15";
                }
            } else if (keyID == 14) {
                if (0 < this.scrapString.length()) {
                    this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
                }
            } else {
                // accepted input format: 0.00
                int strLength = this.scrapString.length();
                boolean accepted = false;
                // The position in the string decides what is allowed: a digit first, a dot second,
                // then up to two digits, as in "3.25"; a lone "3" also parses on Enter.
                if (strLength == 0 && Character.isDigit(eventChar)) {
                    accepted = true;
                } else if (strLength == 1 && eventChar == '.') {
                    accepted = true;
                } else if ((strLength == 2 || strLength == 3) && Character.isDigit(eventChar)) {
                    accepted = true;
                }

                if (accepted) this.scrapString += eventChar;
            }
            this.buttonPapiWideInterval.field_146126_j = this.scrapString;
        } else {
            // With no active field, keys go to the container screen's default handling.
            super.func_73869_a(eventChar, keyID);
        }
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
