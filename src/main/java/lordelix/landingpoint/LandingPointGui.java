/*
 * Screen for editing a landing point's airport name, runway number, runway side, glide slope angle
 * and frequency. The constructor copies the tile's values into temp fields, and the text boxes,
 * side buttons and knob change only those temps. Typing works as a small state machine: pressing a
 * text button sets inputID and clears scrapString, keys build up scrapString, and Enter or
 * EnterSettings turns it into a clamped temp value. When the screen closes, any pending typing is
 * committed and the temps go to tile.setDatas. A LandingPointSync packet is sent to the server
 * only if that call reports a change.
 */
package lordelix.landingpoint;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.RotatingKnob;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.util.Consumer;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class LandingPointGui extends GuiContainer {
	/* コントロールID */
	private static final int biAirportName = 30, biRunwayName = 31, biFreqKnob = 32, biSides = 40,
			biGlideSlopeDegree = 33;

	private TileLandingPoint tile;
	/**
	 * Id of the text box being typed into. It is 0 when none is active; no control uses id 0.
	 */
	private int inputID;
	private StringInputGuiButton buttonAirportName, buttonRunwayNumber;
	private GuiButton[] buttonSide;
	private StringInputGuiButton buttonGlideSlopeDegree;
	private RotatingKnob buttonKnob;
	/* TextBox Scrap */
	private String scrapString;

	/* Temp Data */
	private String tempAirportName;
	/**
	 * Kept in 1..360 by floor360, except that an empty runway entry confirmed with Enter stores 0.
	 */
	private int tempRunwayDegree;
	private EnumRunwaySide tempRunwaySide;
	private double tempGlideSlopeDegree;
	/**
	 * Replaced with the result of Add on each knob step; the tile keeps its value until close.
	 */
	private FrequencyID tempILSFreID;

	public LandingPointGui()
	{
		super(new ContainerAirPort());
	}

	public LandingPointGui(TileLandingPoint tile)
	{
		super(new ContainerAirPort());
		this.tile = tile;
		tempAirportName = tile.getAirportName();
		// floor360 shows a stored 0 as 360 and -90 as 270.
		tempRunwayDegree = this.floor360(tile.getRunwayDegree());
		tempRunwaySide = tile.getRunwaySide();
		tempGlideSlopeDegree = tile.getGlideSlopeDegree();
		tempILSFreID = tile.getILSFreqID();
	}

	@Override
	public void func_146281_b() {

		// Committing first keeps text typed without pressing Enter; otherwise the last entry would
		// be dropped on close.
		this.EnterSettings();
		// The side comes from the world's isRemote flag, and setDatas returns whether anything
		// changed.
		boolean isChanged = tile.setDatas(tempAirportName, tempRunwayDegree, tempRunwaySide, tempGlideSlopeDegree,
				tempILSFreID, tile.func_145831_w().field_72995_K ? Side.CLIENT : Side.SERVER);
		if (isChanged)
			PacketHandlerAPM.sendPacketServer(new LandingPointSync(this.tile, tempAirportName, tempRunwayDegree,
					tempRunwaySide, tempGlideSlopeDegree, tempILSFreID));
	}

	/**
	 * グイオブジェクト生成時に呼ばれる→初期化時
	 */
	@SuppressWarnings("unchecked")
	public void func_73866_w_() {


		// Labels are built from the tile's stored values, not from the temp fields.
		this.buttonAirportName = new StringInputGuiButton(LandingPointGui.biAirportName,
				this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 65, tile.getAirportName());

		// "%03d" pads to three digits, e.g. 90 becomes "090".
		this.buttonRunwayNumber = new StringInputGuiButton(LandingPointGui.biRunwayName, this.field_146294_l / 2 - 70,
				this.field_146295_m / 2 - 35, 80, 20, String.format("%03d", this.floor360(tile.getRunwayDegree())));

		// Each button's array index equals its EnumRunwaySide ID and its id minus biSides,
		// covering ids 40 to 45.
		this.buttonSide = new GuiButton[6];
		this.buttonSide[0] = new GuiButton(biSides, this.field_146294_l / 2 + 20, this.field_146295_m / 2 - 35, 20, 20,
				"Non");
		this.buttonSide[1] = new GuiButton(biSides + 1, this.field_146294_l / 2 + 45, this.field_146295_m / 2 - 35, 20, 20, "L");
		this.buttonSide[2] = new GuiButton(biSides + 2, this.field_146294_l / 2 + 65, this.field_146295_m / 2 - 35, 20, 20,
				"LC");
		this.buttonSide[3] = new GuiButton(biSides + 3, this.field_146294_l / 2 + 85, this.field_146295_m / 2 - 35, 20, 20, "C");
		this.buttonSide[4] = new GuiButton(biSides + 4, this.field_146294_l / 2 + 105, this.field_146295_m / 2 - 35, 20, 20,
				"CR");
		this.buttonSide[5] = new GuiButton(biSides + 5, this.field_146294_l / 2 + 125, this.field_146295_m / 2 - 35, 20, 20, "R");
		// The disabled button marks the current side; this needs the side's ID to be within 0..5.
		this.buttonSide[tile.getRunwaySide().ID].field_146124_l = false;

		this.buttonGlideSlopeDegree = new StringInputGuiButton(biGlideSlopeDegree, this.field_146294_l / 2 - 70,
				this.field_146295_m / 2 - 5, 80, 20, String.format("%02.1f", tile.getGlideSlopeDegree()));

		// The knob reports a step count, and Add returns the new frequency id, which is stored
		// back.
		this.buttonKnob = new RotatingKnob(biFreqKnob, this.field_146294_l / 2 + 100, this.field_146295_m / 2 + 40, 40,
				new Consumer(){
					public void accept(int i)
					{
						tempILSFreID = tempILSFreID.Add(i);
					}
				});
		this.field_146292_n.add(this.buttonAirportName);
		this.field_146292_n.add(this.buttonRunwayNumber);
		Collections.addAll(this.field_146292_n, this.buttonSide);
		this.field_146292_n.add(this.buttonGlideSlopeDegree);
		this.field_146292_n.add(this.buttonKnob);

	}

	/**
	 * ボタンを押したときの反応
	 *
	 * @param buttonPressed
	 */
	protected void func_146284_a(GuiButton buttonPressed) {

		// Any earlier field's typing is committed before a new field starts with an empty buffer
		// and a blank label.
		if (buttonPressed.field_146127_k == LandingPointGui.biAirportName
				|| buttonPressed.field_146127_k == LandingPointGui.biRunwayName
				|| buttonPressed.field_146127_k == LandingPointGui.biGlideSlopeDegree) {
			this.EnterSettings();
			/* タイピング開始 */
			this.inputID = buttonPressed.field_146127_k;
			this.scrapString = "";
			buttonPressed.field_146126_j = "";
		} else if (LandingPointGui.biSides <= buttonPressed.field_146127_k
				&& buttonPressed.field_146127_k <= LandingPointGui.biSides + 5) {
			for (GuiButton bs : this.buttonSide) {
				bs.field_146124_l = true;
			}
			buttonPressed.field_146124_l = false;
			this.tempRunwaySide = EnumRunwaySide.getEnum(buttonPressed.field_146127_k - LandingPointGui.biSides);
		}
	}

	/**
	 * Turns scrapString into the value for the field named by inputID; an empty buffer restores
	 * the tile's stored value, not the temp. It leaves inputID unchanged, and scrapString is
	 * always set whenever inputID is non-zero.
	 */
	private void EnterSettings() {
		if (this.inputID == LandingPointGui.biAirportName) {
			if (this.scrapString.isEmpty()) {
				this.buttonAirportName.field_146126_j = this.tile.getAirportName();
			} else {
				this.buttonAirportName.field_146126_j = this.scrapString;
			}
			this.tempAirportName = this.buttonAirportName.field_146126_j;
		} else if (this.inputID == LandingPointGui.biRunwayName) {
			if (this.scrapString.isEmpty()) {
				this.buttonRunwayNumber.field_146126_j = String.format("%03d", this.floor360(tile.getRunwayDegree()));
			} else {
				// Wraps the entry, e.g. "450" becomes 90 and the label "090".
				this.buttonRunwayNumber.field_146126_j = String.format("%03d", this.parse360(this.scrapString));
			}

			this.tempRunwayDegree = this.parse360(this.buttonRunwayNumber.field_146126_j);
		} else if (this.inputID == LandingPointGui.biGlideSlopeDegree) {
			if (this.scrapString.isEmpty()) {
				this.buttonGlideSlopeDegree.field_146126_j = String.format(Locale.ROOT, "%02.1f", this.tile.getGlideSlopeDegree());
			} else {
				// Out-of-range angles are clamped: "0" becomes 5 and "95" becomes 89.
				double temp = Double.parseDouble(this.scrapString);
				if (temp <= 0)
					temp = 5;
				else if (temp >= 90)
					temp = 89;
				this.buttonGlideSlopeDegree.field_146126_j = String.format(Locale.ROOT, "%02.1f", temp);
			}

			// The temp is parsed back from the one-decimal label. Locale.ROOT guarantees a '.'
			// that parseDouble accepts.
			this.tempGlideSlopeDegree = Double.parseDouble(this.buttonGlideSlopeDegree.field_146126_j);
		}
	}

	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {


		GL11.glPushMatrix();
		// A translucent dark panel inset 40 pixels from each screen edge.
		this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xD0101010, 0xD0101010);
		// Mouse.getDWheel returns the wheel movement since its last call, so polling once per
		// frame hands every scroll to the knob.
		this.buttonKnob.doWheel(mouseX, mouseY, Mouse.getDWheel());

		this.field_146289_q.func_175065_a("Airport Name  : ", this.field_146294_l / 2 - 70 - 70, this.field_146295_m / 2 - 60, 0xFFFFFFFF,
				false);
		this.field_146289_q.func_175065_a("Runway Number : ", this.field_146294_l / 2 - 70 - 70, this.field_146295_m / 2 - 30, 0xFFFFFFFF,
				false);
		this.field_146289_q.func_175065_a("Glide Slope Ang : ", this.field_146294_l / 2 - 70 - 75, this.field_146295_m / 2, 0xFFFFFFFF,
				false);
		this.field_146289_q.func_175065_a("Frequency    :  " + String.format("%.2f", tempILSFreID.getFreqency()), this.field_146294_l / 2 - 70 - 70, this.field_146295_m / 2 + 30, 0xFFFFFFFF,
				false);
		GL11.glPopMatrix();
	}

	/**
	 * Key codes are LWJGL's: 1 is Esc, 28 is Enter, 14 is Backspace and 83 is the keypad decimal
	 * key.
	 */
	protected void func_73869_a(char eventChar, int keyID) throws IOException {
		/* Esc */
		if (keyID == 1) {
			// Closing the player's screen also runs the close handler, so Esc saves the edits too.
			this.field_146297_k.field_71439_g.func_71053_j();
			return;
		}

		if (this.inputID == LandingPointGui.biAirportName) {
			if (keyID == 28) {
				/* タイピング終了 */
				// As in EnterSettings, an empty entry keeps the stored name.
				this.EnterSettings();
				this.inputID = 0;
				return;
			} else if (keyID == 14) {
				/* Back Space */
				if (0 < this.scrapString.length()) {
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			} else {
				// Only letters and digits are kept, with no length limit.
				if (Character.isLetter(eventChar) || Character.isDigit(eventChar)) {
					this.scrapString = this.scrapString + eventChar;
				}
			}
			this.buttonAirportName.field_146126_j = this.scrapString;
		} else if (this.inputID == LandingPointGui.biRunwayName) {
			// Unlike the airport name, Enter here sets the temp directly without calling
			// EnterSettings.
			if (keyID == 28) {
				/* タイピング終了 */
				this.inputID = 0;
				// For example, "720" becomes 360 with the label "360".
				if (this.scrapString.trim().length() > 0) {
					this.tempRunwayDegree = this.parse360(this.scrapString);
					this.scrapString = String.format("%03d", this.tempRunwayDegree);
				} else {
					this.tempRunwayDegree = 0;
					this.scrapString = "0";
				}
			} else if (keyID == 14) {
				/* Back Space */
				if (0 < this.scrapString.length()) {
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			} else if (this.scrapString.length() < 3 && Character.isDigit(eventChar)) {
				this.scrapString = this.scrapString + eventChar;
			}
			this.buttonRunwayNumber.field_146126_j = this.scrapString;
		} else if (this.inputID == LandingPointGui.biGlideSlopeDegree) {
			if (keyID == 28) {
				/* タイピング終了 */
				this.inputID = 0;
				// Uses the same clamping as EnterSettings: values of 0 or less become 5 and values
				// of 90 or more become 89.
				if (this.scrapString.trim().length() > 0) {
					double temp = Double.parseDouble(this.scrapString);
					if (temp <= 0)
						temp = 5;
					else if (temp >= 90)
						temp = 89;
					this.tempGlideSlopeDegree = temp;
					this.scrapString = String.format("%02.1f", this.tempGlideSlopeDegree);
				} else {
					this.tempGlideSlopeDegree = 5;
					this.scrapString = "5.0";
				}
			} else if (keyID == 14) {
				/* Back Space */
				if (0 < this.scrapString.length()) {
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			} else {
				// Accepts up to two whole digits, then a '.' from the keypad decimal key, then one
				// digit, e.g. "3", ".", "5" gives "3.5". The main-keyboard period is not accepted.
				if (this.scrapString.contains(".")) {
					if (this.scrapString.endsWith(".") && Character.isDigit(eventChar)) {
						this.scrapString = this.scrapString + eventChar;
					}
				} else {
					if (this.scrapString.length() > 0 && keyID == 83) {
						this.scrapString = this.scrapString + eventChar;
					} else if (this.scrapString.length() < 2 && Character.isDigit(eventChar)) {
						this.scrapString = this.scrapString + eventChar;
					}
				}
			}
			this.buttonGlideSlopeDegree.field_146126_j = this.scrapString;
		} else {
			// Other keys go to the parent screen only while no text box is active.
			super.func_73869_a(eventChar, keyID);
		}
	}

	/**
	 * Callers pass strings of digits only; parseInt would throw on anything else.
	 */
	public int parse360(String input) {

		return this.floor360(Integer.parseInt(input));
	}

	/**
	 * Maps any integer into 1..360: 720 becomes 0 and then 360, and -30 becomes 330.
	 */
	public int floor360(int ang36) {
		int ret = ang36 % 360;
		if (ret < 0)
			ret += 360;
		if (ret == 0)
			ret = 360;

		return ret;
	}

	/**
	 * GUI表示中にゲームを一時停止しない。
	 */
	public boolean func_73868_f() {
		return false;
	}

}
