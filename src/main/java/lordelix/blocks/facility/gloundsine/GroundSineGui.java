/*
 * Edits a GroundSineTile's text, color, size and offsets on a screen whose buttons double as input
 * fields. Clicking a field makes it the active input (inputID) and blanks its label. Keystrokes
 * then build scrapString, which is mirrored into that label, and Enter clamps it and stores it
 * into the matching temp field. The temp fields hold the pending values: enterAndSend writes all
 * of them to the tile and sends a GroundSineSync packet to the server when the tile reports a
 * change. Color buttons apply at once, and closing the screen runs EnterSettings and then
 * enterAndSend.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.blocks.facility.guidepanel.EnumColorSet;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;
import java.util.Collections;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class GroundSineGui extends GuiContainer {

    /**
     * Button ids are text 30, colors from 40 upward, width 1, height 2, width offset 11 and height
     * offset 12. They must stay distinct and nonzero, because inputID is compared against them and
     * 0 means no field is active.
     */
    private static final int biText = 30;
    private static final int biColor = 40;
    private static final int biWidth = 1;
    private static final int biHeight = biWidth + 1;
    private static final int biWidthOffset = biWidth + 10;
    private static final int biHeightOffset = biHeight + 10;

    private GroundSineTile tile;

    /**
     * Id of the field taking keystrokes, or 0 (the default) when none is active.
     */
    private int inputID;

    private StringInputGuiButton buttonText;
    private GuiButton[] buttonColors;
    private StringInputGuiButton buttonWidth, buttonHeight;
    private StringInputGuiButton buttonWidthOffset, buttonHeightOffset;

    /**
     * Characters typed into the active field. It is null until a field is first clicked, and every
     * read is behind an inputID match that is set together with it.
     */
    private String scrapString;

    /**
     * Pending values written to the tile by enterAndSend. They are seeded from the tile, so an
     * untouched field resends its current value.
     */
    private String tempText;
    private EnumColorSet tempColor;
    private float tempWidth, tempHeight;
    private float tempWidthOffset, tempHeightOffset;

    public GroundSineGui() {
        super(new ContainerAirPort());
    }

    public GroundSineGui(GroundSineTile tile) {
        super(new ContainerAirPort());

        this.tile = tile;

        this.tempText = tile.getText();
        this.tempColor = tile.getColor();
        this.tempWidth = tile.getWidth();
        this.tempHeight = tile.getHeight();
        this.tempWidthOffset = tile.widthOffset;
        this.tempHeightOffset = tile.heightOffset;

    }

    /**
     * Settling the active field first lets a half-typed text entry still be stored. A half-typed
     * number only gets its label reformatted, because numeric temps change only on Enter.
     */
    @Override
    public void func_146281_b() {
        EnterSettings();
        enterAndSend();
    }

    public void enterAndSend() {
        // setDatas applies all six values to the local tile, and the packet goes out only when it
        // returns true, so an unchanged confirm sends nothing.
        boolean isChanged = tile.setDatas(tempText, tempColor, tempWidth, tempHeight, tempWidthOffset, tempHeightOffset);
        if (isChanged)
            PacketHandlerAPM.sendPacketServer(new GroundSineSync(tile));
    }

    @Override
    public void func_73866_w_() {
        // Labels start from the tile's values, not the temp fields. The text field sits at half
        // the width minus 70, above the color row.
        buttonText = new StringInputGuiButton(biText, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 55, tile.getText());

        this.field_146292_n.add(buttonText);

        buttonColors = new GuiButton[EnumColorSet.values().length];

        int i = 0;
        // Color buttons are 50 px wide and 55 px apart from half the width minus 70, with ids 40
        // plus their index. For example, the third color (i = 2) gets id 42 at half the width plus
        // 40.
        for (EnumColorSet color : EnumColorSet.values()) {
            buttonColors[i] = new GuiButton(
                    biColor + i,
                    this.field_146294_l / 2 - 70 + i * 55, this.field_146295_m / 2 - 25,
                    50, 20,
                    color.name()
            );
            i++;
        }
        // Disables the current color's button. This needs each color's mode to equal its position
        // in values().
        buttonColors[tile.getColor().mode].field_146124_l = false;

        Collections.addAll(this.field_146292_n, buttonColors);

        // Width and height sit in the left column and the offsets in a right column at half the
        // width plus 60, on rows 10 and 30 below center.
        buttonWidth = new StringInputGuiButton(biWidth, this.field_146294_l / 2 - 70, this.field_146295_m / 2 + 10, 50, 20, String.valueOf(tile.getWidth()));
        buttonHeight = new StringInputGuiButton(biHeight, this.field_146294_l / 2 - 70, this.field_146295_m / 2 + 30, 50, 20, String.valueOf(tile.getHeight()));

        buttonWidthOffset = new StringInputGuiButton(biWidthOffset, this.field_146294_l / 2 + 60, this.field_146295_m / 2 + 10, 50, 20, String.valueOf(tile.widthOffset));
        buttonHeightOffset = new StringInputGuiButton(biHeightOffset, this.field_146294_l / 2 + 60, this.field_146295_m / 2 + 30, 50, 20, String.valueOf(tile.heightOffset));

        this.field_146292_n.add(buttonWidth);
        this.field_146292_n.add(buttonHeight);

        this.field_146292_n.add(buttonWidthOffset);
        this.field_146292_n.add(buttonHeightOffset);

    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Clicking an input field first settles the one being edited, then makes the clicked field
        // active with an empty buffer and a blank label.
        if (button.field_146127_k == biText || button.field_146127_k == biWidth || button.field_146127_k == biHeight
                || button.field_146127_k == biWidthOffset || button.field_146127_k == biHeightOffset) {

            EnterSettings();

            inputID = button.field_146127_k;
            scrapString = button.field_146126_j = "";

        } else if (biColor <= button.field_146127_k && button.field_146127_k < biColor + buttonColors.length) {
            // Re-enables every color and then disables the clicked one, so the chosen color is the
            // only disabled button.
            for (GuiButton bs : buttonColors) {
                bs.field_146124_l = true;
            }

            button.field_146124_l = false;

            tempColor = EnumColorSet.getFromMode(button.field_146127_k - biColor);

            enterAndSend();
        }
    }

    /**
     * Settles the active field when another field is clicked or the screen closes. An empty buffer
     * restores a label, and otherwise the typed value is clamped and shown with two decimals. Only
     * the text branch writes a temp field.
     */
    private void EnterSettings() {
        if (inputID == biText) {
            // Empty text input restores the tile's saved text instead of clearing it.
            if (scrapString.isEmpty()) {
                buttonText.field_146126_j = tile.getText();
            } else {
                buttonText.field_146126_j = scrapString;
            }

            tempText = buttonText.field_146126_j;

        } else if (inputID == biWidth) {
            // A lone minus can't be parsed, so it is treated like empty input and resets the label
            // to 1.0.
            if (scrapString.isEmpty() || scrapString.equals("-")) {
                buttonWidth.field_146126_j = "1.0";
            } else {
                float size = Float.parseFloat(scrapString);

                // Clamps to 0.25..20, so typing 25 shows 20.00 and 0.1 shows 0.25.
                size = Math.max(0.25f, Math.min(size, 20.0f));
                buttonWidth.field_146126_j = String.format("%.2f", size);
            }

        } else if (inputID == biHeight) {
            if (scrapString.isEmpty() || scrapString.equals("-")) {
                buttonHeight.field_146126_j = "1.0";
            } else {
                float size = Float.parseFloat(scrapString);

                size = Math.max(0.25f, Math.min(size, 20.0f));
                buttonHeight.field_146126_j = String.format("%.2f", size);
            }
        } else if (inputID == biWidthOffset) {
            if (scrapString.isEmpty() || scrapString.equals("-")) {
                buttonWidthOffset.field_146126_j = "0.0";
            } else {
                float size = Float.parseFloat(scrapString);

                // Offsets may be negative and clamp to -20..20, so -35 shows -20.00.
                size = Math.max(-20.0f, Math.min(size, 20.0f));
                buttonWidthOffset.field_146126_j = String.format("%.2f", size);
            }
        } else if (inputID == biHeightOffset) {
            if (scrapString.isEmpty() || scrapString.equals("-")) {
                buttonHeightOffset.field_146126_j = "0.0";
            } else {
                float size = Float.parseFloat(scrapString);

                size = Math.max(-20.0f, Math.min(size, 20.0f));
                buttonHeightOffset.field_146126_j = String.format("%.2f", size);
            }

        }
    }

    @Override
    public void func_146270_b(int tint) {
        // With a world loaded, draws a dark translucent panel inset 40 px in place of the default
        // background. Both gradient colors match, so the fill is flat.
        if (this.field_146297_k.field_71441_e != null) {
            func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);
        } else {
            this.func_146278_c(tint);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {

        GL11.glPushMatrix();

        func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);

        // Left labels sit 50 px left of their fields and 5 px below the button tops, which lines
        // them up with the 20 px buttons.
        this.field_146289_q.func_175065_a("Text   : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 50, 0xFFFFFFFF, false);

        this.field_146289_q.func_175065_a("Color  : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 20, 0xFFFFFFFF, false);

        this.field_146289_q.func_175065_a("Width  : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 + 15, 0xFFFFFFFF, false);
        this.field_146289_q.func_175065_a("Height : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 + 35, 0xFFFFFFFF, false);

        // Offset labels start at the center, 60 px left of their fields.
        this.field_146289_q.func_175065_a("Width  Offset : ", this.field_146294_l / 2 -   0, this.field_146295_m / 2 + 15, 0xFFFFFFFF, false);
        this.field_146289_q.func_175065_a("Height Offset : ", this.field_146294_l / 2 -   0, this.field_146295_m / 2 + 35, 0xFFFFFFFF, false);

        GL11.glPopMatrix();

    }

    @Override
    protected void func_73869_a(char eventChar, int keyID) throws IOException {
        // Key code 1 is LWJGL's Escape, and it closes the screen through the player whether or not
        // a field is active.
        if (keyID == 1) {
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }

        if (inputID == biText) {
            // 0x1c is Enter. It ends editing, stores the buffer as the text even when empty, and
            // sends.
            if (keyID == 0x1c) {
                inputID = 0;
                tempText = scrapString;
                enterAndSend();
            } else if (keyID == 0xe) {
                // 0xe is Backspace. It drops the last character and does nothing on an empty
                // buffer.
                if (0 < scrapString.length()) {
                    scrapString = scrapString.substring(0, scrapString.length() - 1);
                }
            } else {
                // Only letters and digits are kept, so spaces and punctuation are ignored.
                if (Character.isLetter(eventChar) || Character.isDigit(eventChar)) {
                    scrapString += eventChar;
                }
            }

            buttonText.field_146126_j = scrapString;

        } else if (inputID == biWidth || inputID == biHeight || inputID == biWidthOffset || inputID == biHeightOffset) {

            // Enter on an empty buffer or a lone minus is ignored and the field stays active.
            // Otherwise the value is clamped for its field, stored in its temp, reformatted to two
            // decimals and sent.
            if (keyID == 0x1c) {
                if (0 < scrapString.length() && !scrapString.equals("-")) {
                    float size = Float.parseFloat(scrapString);
                    if (inputID == biWidth) {
                        size = Math.max(0.25f, Math.min(size, 20.0f));
                        tempWidth = size;
                        scrapString = String.format("%.2f", tempWidth);
                        buttonWidth.field_146126_j = scrapString;
                    } else if (inputID == biHeight){
                        size = Math.max(0.25f, Math.min(size, 20.0f));
                        tempHeight = size;
                        scrapString = String.format("%.2f", tempHeight);
                        buttonHeight.field_146126_j = scrapString;
                    } else if (inputID == biWidthOffset){
                        size = Math.max(-20.0f, Math.min(size, 20.0f));
                        tempWidthOffset = size;
                        scrapString = String.format("%.2f", tempWidthOffset);
                        buttonWidthOffset.field_146126_j = scrapString;
                    } else if (inputID == biHeightOffset){
                        size = Math.max(-20.0f, Math.min(size, 20.0f));
                        tempHeightOffset = size;
                        scrapString = String.format("%.2f", tempHeightOffset);
                        buttonHeightOffset.field_146126_j = scrapString;
                    }
                    // Clearing inputID here makes the label update below skip this key, so the
                    // formatted value stays shown.
                    inputID = 0;
                    enterAndSend();
                }
            } else if (keyID == 0xe) {
                if (0 < scrapString.length()) {
                    scrapString = scrapString.substring(0, scrapString.length() - 1);
                }
            } else if (scrapString.isEmpty() && (keyID == 0xc || keyID == 0x4a)) {

                // A minus (0xc on the main row, 0x4a on the keypad) is accepted only as the first
                // character, including for width and height, which later clamp a negative value to
                // 0.25.
                scrapString += eventChar;
            }
            else if (scrapString.contains(".")) {
                // Once a point exists, only digits are taken, and at most two of them after it.
                // For "12." the point is at index 2, so digits are accepted while the length is
                // below 5, which allows "12.34".
                int index = scrapString.indexOf(".");

                if (scrapString.length() < index + 3 && Character.isDigit(eventChar)) {
                    scrapString += eventChar;
                }
            } else if (scrapString.length() > 0 && !scrapString.equals("-") && (keyID == 0x53 || eventChar == '.')) {
                // A point, typed or keypad decimal 0x53, is added once, after at least one digit,
                // so "-5" can take a point but a lone "-" can't.
                scrapString += ".";
            } else if (scrapString.replace("-", "").length() < 2 && Character.isDigit(eventChar)) {

                // At most two digits are allowed before the point, not counting the minus, so
                // "-12" takes no more. A value like 99.99 is still clamped on Enter.
                scrapString += eventChar;
            }

            // While typing, the active field's label shows the raw buffer.
            if (inputID == biWidth) {
                buttonWidth.field_146126_j = scrapString;
            } else if (inputID == biHeight) {
                buttonHeight.field_146126_j = scrapString;
            } else if (inputID == biWidthOffset) {
                buttonWidthOffset.field_146126_j = scrapString;
            } else if (inputID == biHeightOffset) {
                buttonHeightOffset.field_146126_j = scrapString;
            }
        }  else {
            // With no field active, keys go to the container's default handling.
            super.func_73869_a(eventChar, keyID);
        }

    }

    @Override
    public boolean func_73868_f() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

}
