/*
 * Edits a ground sign's text, color, size and offsets, holding every change in temp fields until
 * it is pushed to the tile. func_73866_w_ builds one text input, one button per EnumColorSet value
 * and four numeric inputs. Clicking an input makes it the active field (inputID) with an empty
 * buffer, and typed keys then build scrapString under rules that depend on the field. Enter or a
 * color click copies the values into the temps and calls enterAndSend, which writes them to the
 * tile and sends a GroundSineSync packet only if setDatas reports a change; closing runs
 * EnterSettings first.
 */
package lordelix.blocks.markings.gloundsine;

import lordelix.blocks.markings.guidepanel.EnumColorSet;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.util.Collections;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class GroundSineGui extends GuiContainer {

	/**
	 * Button ids. inputID 0 means no field is active, so none of these may be 0, and the color
	 * buttons' ids, biColor up to biColor + count - 1, must not overlap the others.
	 */
	private static final int biText = 30;
	private static final int biColor = 40;
	private static final int biWidth = 1;
	private static final int biHeight = 2;
	private static final int biWidthOffset = 11;
	private static final int biHeightOffset = 12;

	private GroundSineTile tile;
	private int inputID;

	private StringInputGuiButton buttonText;
	private GuiButton[] buttonColors;
	private StringInputGuiButton buttonWidth;
	private StringInputGuiButton buttonHeight;
	private StringInputGuiButton buttonWidthOffset;
	private StringInputGuiButton buttonHeightOffset;

	/**
	 * Characters typed into the active field. It stays null until an input is first clicked, and
	 * every reader checks inputID before touching it.
	 */
	private String scrapString;

	// Temps
	private String tempText;
	/**
	 * Pending values, seeded from the tile in the constructor; they reach the tile only through
	 * enterAndSend.
	 */
	private EnumColorSet tempColor;
	private float tempWidth;
	private float tempHeight;
	private float tempWidthOffset;
	private float tempHeightOffset;

	/**
	 * Leaves tile null. func_73866_w_, enterAndSend and the close handler all dereference it, so
	 * only the tile constructor gives a working screen.
	 */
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
	 * Finishes whatever field is still active, so typed text is kept, then commits all temps.
	 */
	@Override
	public void func_146281_b() {
		EnterSettings();
		enterAndSend();
	}

	/**
	 * A packet goes out only when setDatas returns true, so calls that change nothing send
	 * nothing.
	 */
	public void enterAndSend() {

		boolean isChanged = this.tile.setDatas(
				this.tempText,
				this.tempColor,
				this.tempWidth,
				this.tempHeight,
				this.tempWidthOffset,
				this.tempHeightOffset
		);

		if (isChanged) {
			PacketHandlerAPM.sendPacketServer(new GroundSineSync(tile));
		}

	}

	@Override
	public void func_73866_w_() {
		this.buttonText = new StringInputGuiButton(biText, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 55, this.tile.getText());
		this.field_146292_n.add(this.buttonText);

		// One 50-wide button per color in values() order, 55 px apart. The current color's button
		// is disabled to mark it as selected and is found by its mode, so mode acts as the array
		// index here, as in getFromMode(id - biColor) on click.
		this.buttonColors = new GuiButton[EnumColorSet.values().length];
		int i = 0;
		for (EnumColorSet color : EnumColorSet.values()) {
			this.buttonColors[i] = new GuiButton(biColor + i, this.field_146294_l / 2 - 70 + i * 55, this.field_146295_m / 2 - 25, 50, 20, color.name());
			i++;
		}
		this.buttonColors[this.tile.getColor().mode].field_146124_l = false;
		Collections.addAll(this.field_146292_n, this.buttonColors);

		this.buttonWidth = new StringInputGuiButton(biWidth, this.field_146294_l / 2 - 70, this.field_146295_m / 2 + 10, 50, 20, String.valueOf(this.tile.getWidth()));
		this.buttonHeight = new StringInputGuiButton(biHeight, this.field_146294_l / 2 - 70, this.field_146295_m / 2 + 30, 50, 20, String.valueOf(this.tile.getHeight()));
		this.buttonWidthOffset = new StringInputGuiButton(biWidthOffset, this.field_146294_l / 2 + 60, this.field_146295_m / 2 + 10, 50, 20, String.valueOf(this.tile.widthOffset));
		this.buttonHeightOffset = new StringInputGuiButton(biHeightOffset, this.field_146294_l / 2 + 60, this.field_146295_m / 2 + 30, 50, 20, String.valueOf(this.tile.heightOffset));
		this.field_146292_n.add(this.buttonWidth);
		this.field_146292_n.add(this.buttonHeight);
		this.field_146292_n.add(this.buttonWidthOffset);
		this.field_146292_n.add(this.buttonHeightOffset);
	}

	/**
	 * Clicking an input first finishes the field being left through EnterSettings, then makes this
	 * one active with an empty buffer and label. A color click re-enables every color button,
	 * disables the chosen one and commits at once, while text and numbers commit on Enter.
	 */
	@Override
	protected void func_146284_a(GuiButton button) {

		if (button.field_146127_k == biText || button.field_146127_k == biWidth || button.field_146127_k == biHeight || button.field_146127_k == biWidthOffset || button.field_146127_k == biHeightOffset) {
			this.EnterSettings();
			this.inputID = button.field_146127_k;
			this.scrapString = "";
			button.field_146126_j = "";
		} else if (biColor <= button.field_146127_k && button.field_146127_k < biColor + this.buttonColors.length) {
			for (GuiButton bs : this.buttonColors) {
				bs.field_146124_l = true;
			}
			button.field_146124_l = false;
			tempColor = EnumColorSet.getFromMode(button.field_146127_k - biColor);
			this.enterAndSend();
		}

	}

	/**
	 * Restores the label of the field being left. Text falls back to the tile's text when nothing
	 * was typed, and it updates tempText. Numeric labels show the buffer clamped and formatted to
	 * two decimals (width and height 0.25 to 20, offsets -20 to 20), so leaving width at "35"
	 * shows "20.00"; an empty buffer or a lone "-" shows 1.0 or 0.0. Numeric temps are set only by
	 * Enter in func_73869_a.
	 */
	private void EnterSettings() {
		if (this.inputID == biText) {
			if (this.scrapString.isEmpty()) {
				this.buttonText.field_146126_j = this.tile.getText();
			} else {
				this.buttonText.field_146126_j = this.scrapString;
			}
			this.tempText = this.buttonText.field_146126_j;
		} else if (this.inputID == biWidth) {

			if (!this.scrapString.isEmpty() && !this.scrapString.equals("-")) {
				float size = Float.parseFloat(this.scrapString);
				size = Math.max(0.25F, Math.min(size, 20F));
				this.buttonWidth.field_146126_j = String.format("%.2f", size);
			} else {
				this.buttonWidth.field_146126_j = "1.0";
			}

		} else if (this.inputID == biHeight) {

			if (!this.scrapString.isEmpty() && !this.scrapString.equals("-")) {
				float size = Float.parseFloat(this.scrapString);
				size = Math.max(0.25F, Math.min(size, 20F));
				this.buttonHeight.field_146126_j = String.format("%.2f", size);
			} else {
				this.buttonHeight.field_146126_j = "1.0";
			}

		} else if (this.inputID == biWidthOffset) {
			if (!this.scrapString.isEmpty() && !this.scrapString.equals("-")) {
				float size = Float.parseFloat(this.scrapString);
				size = Math.max(-20F, Math.min(size, 20F));
				this.buttonWidthOffset.field_146126_j = String.format("%.2f", size);
			} else {
				this.buttonWidthOffset.field_146126_j = "0.0";
			}
		} else if (this.inputID == biHeightOffset) {
			if (!this.scrapString.isEmpty() && !this.scrapString.equals("-")) {
				float size = Float.parseFloat(this.scrapString);
				size = Math.max(-20F, Math.min(size, 20F));
				this.buttonHeightOffset.field_146126_j = String.format("%.2f", size);
			} else {
				this.buttonHeightOffset.field_146126_j = "0.0";
			}

		}
	}

	/**
	 * With field_71441_e set on the client, fills the screen inset by 40 px with a translucent
	 * dark gradient whose two colors match; otherwise it uses the default background.
	 */
	@Override
	public void func_146270_b(int par1) {
		if (this.field_146297_k.field_71441_e != null) {
			this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);
		} else {
			this.func_146278_c(par1);
		}
	}

	@Override
	protected void func_146976_a(float par1, int par2, int par3) {
		GL11.glPushMatrix();
		this.field_146289_q.func_85187_a("Text   : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 50, -1, false);
		this.field_146289_q.func_85187_a("Color  : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 - 20, -1, false);

		this.field_146289_q.func_85187_a("Width  : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 + 15, -1, false);
		this.field_146289_q.func_85187_a("Height : ", this.field_146294_l / 2 - 120, this.field_146295_m / 2 + 35, -1, false);

		this.field_146289_q.func_85187_a("Width  Offset : ", this.field_146294_l / 2 - 0, this.field_146295_m / 2 + 15, -1, false);
		this.field_146289_q.func_85187_a("Height Offset : ", this.field_146294_l / 2 - 0, this.field_146295_m / 2 + 35, -1, false);
		GL11.glPopMatrix();

	}

	/**
	 * Key 1 (Escape) closes the screen from any state. In the text field, Enter (28) commits the
	 * buffer, Backspace (14) drops one character and only letters and digits are added; every path
	 * then copies the buffer into the active label.
	 */
	@Override
	protected void func_73869_a(char eventChar, int keyID) {
		if (keyID == 1) {
			this.field_146297_k.field_71439_g.func_71053_j();
		} else if (this.inputID == biText) {
			if (keyID == 28) {
				this.inputID = 0;
				this.tempText = this.scrapString;
				this.enterAndSend();
			} else if (keyID == 14) {
				if (0 < this.scrapString.length()) {
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			} else if (Character.isLetter(eventChar) || Character.isDigit(eventChar)) {
				this.scrapString = this.scrapString + eventChar;
			}
			this.buttonText.field_146126_j = this.scrapString;
		} else if (this.inputID == biWidth || this.inputID == biHeight || this.inputID == biWidthOffset || this.inputID == biHeightOffset) {
			// Enter with an empty buffer or a lone "-" is ignored and the field stays active.
			// Otherwise the value is clamped: "0.1" for width becomes "0.25" and "-35" for an
			// offset becomes "-20.00". Editing then ends and the temps are committed.
			if (keyID == 28) {
				if (0 < this.scrapString.length() && !this.scrapString.equals("-")) {
					float size = Float.parseFloat(this.scrapString);
					if (this.inputID == biWidth) {
						size = Math.max(0.25F, Math.min(size, 20F));
						this.tempWidth = size;
						this.scrapString = String.format("%.2f", this.tempWidth);

						this.buttonWidth.field_146126_j = this.scrapString;
					} else if (this.inputID == biHeight) {
						size = Math.max(0.25F, Math.min(size, 20F));
						this.tempHeight = size;
						this.scrapString = String.format("%.2f", this.tempHeight);

						this.buttonHeight.field_146126_j = this.scrapString;
					} else if (this.inputID == biWidthOffset) {
						size = Math.max(-20F, Math.min(size, 20F));
						this.tempWidthOffset = size;
						this.scrapString = String.format("%.2f", this.tempWidthOffset);

						this.buttonWidthOffset.field_146126_j = this.scrapString;
					} else if (this.inputID == biHeightOffset) {
						size = Math.max(-20F, Math.min(size, 20F));
						this.tempHeightOffset = size;
						this.scrapString = String.format("%.2f", this.tempHeightOffset);

						this.buttonHeightOffset.field_146126_j = this.scrapString;
					}

					this.inputID = 0;
					this.enterAndSend();
				}
			} else if (keyID == 14) {
				if (0 < this.scrapString.length()) {
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			} else if ((this.scrapString.isEmpty() && (keyID == 12 || keyID == 74))) { // 12, 74: minus keys
				this.scrapString = this.scrapString + eventChar;
			} else if (this.scrapString.contains(".")) {
				int index = this.scrapString.indexOf(".");
				if (this.scrapString.length() < index + 3 && Character.isDigit(eventChar)) {
					this.scrapString = this.scrapString + eventChar;
				}
			} else if (0 < this.scrapString.length() && !this.scrapString.equals("-") && (keyID == 83 || eventChar == '.')) {
				this.scrapString = this.scrapString + ".";
			} else if (this.scrapString.replace("-", "").length() < 2 && Character.isDigit(eventChar)) {
				this.scrapString = this.scrapString + eventChar;
			}

			if (this.inputID == biWidth) {
				this.buttonWidth.field_146126_j = this.scrapString;
			} else if (this.inputID == biHeight) {
				this.buttonHeight.field_146126_j = this.scrapString;
			} else if (this.inputID == biWidthOffset) {
				this.buttonWidthOffset.field_146126_j = this.scrapString;
			} else if (this.inputID == biHeightOffset) {
				this.buttonHeightOffset.field_146126_j = this.scrapString;
			}
		} else {
			super.func_73869_a(eventChar, keyID);
		}
	}

	@Override
	public boolean func_73868_f() {
		return false;
	}
}
