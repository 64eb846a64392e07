/*
 * Provides the edit screen for one beacon's name and frequency. Edits go into temporary copies
 * taken from the tile, not into the tile itself. Clicking the name button starts text entry into
 * scrapString. The text is committed by EnterSettings on the commit key, on another click, or when
 * the screen closes. The rotating knob adds its steps to the temporary frequency. On close, the
 * temporaries are applied to the local tile with setDatas, and a VORDMESync packet is sent only if
 * that reported a change.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.RotatingKnob;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.util.Consumer;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class VORDMEGui extends GuiContainer {

	/**
	 * These button IDs also serve as inputID values; inputID 0 means no text field is being
	 * edited.
	 */
	private static final int biVORDMEName = 30;
	private static final int biFreqKnob = 31;

	private TileVORDME tile;
	private int inputID;

	private StringInputGuiButton buttonVORDMEName;
	private RotatingKnob buttonKnob;

	private String scrapString;

	private String tempVORDMEName;
	private FrequencyID tempFreID;

	public VORDMEGui() {
		super(new ContainerAirPort());
	}

	public VORDMEGui(TileVORDME tile) {
		super(new ContainerAirPort());

		this.tile = tile;

		tempVORDMEName = tile.getVORDMEName();
		tempFreID = tile.getFreqencyID();

	}

	@Override
	public void func_146281_b() {
		// Commits any name still being typed before the values are applied.
		EnterSettings();

		boolean isChanged = this.tile.setDatas(tempVORDMEName, tempFreID, this.tile.func_145831_w().field_72995_K ? Side.CLIENT : Side.SERVER);

		// 同期する
		if (isChanged) {
			PacketHandlerAPM.sendPacketServer(new VORDMESync(this.tile, tempVORDMEName, tempFreID));
		}
	}

	@Override
	public void func_73866_w_() {
		buttonVORDMEName = new StringInputGuiButton(biVORDMEName, this.field_146294_l / 2 - 70, this.field_146295_m / 2 - 35, this.tile.getVORDMEName());
		// Each knob step i is added to the temporary frequency at once. The tile sees it only when
		// the screen closes.
		buttonKnob = new RotatingKnob(biFreqKnob, this.field_146294_l / 2 + 100, this.field_146295_m / 2 + 40, 40, new Consumer() {
			@Override
			public void accept(int i) {
				tempFreID = tempFreID.Add(i);
			}
		});
		this.field_146292_n.add(buttonVORDMEName);
		this.field_146292_n.add(buttonKnob);
	}

	@Override
	protected void func_146284_a(GuiButton button) {

		if (button.field_146127_k == biVORDMEName) {
			// Commits any earlier entry first, then clears both the buffer and the label so typing
			// starts from empty.
			EnterSettings();
			this.inputID = button.field_146127_k;
			this.scrapString = "";
			button.field_146126_j = "";
		}
	}

	/**
	 * Does nothing unless the name field is active. An empty buffer restores the tile's current
	 * name instead of setting a blank one; for example, typing then erasing everything leaves the
	 * name unchanged.
	 */
	private void EnterSettings() {
		switch (this.inputID) {
			case biVORDMEName:
				if (this.scrapString.isEmpty()) {
					this.buttonVORDMEName.field_146126_j = this.tile.getVORDMEName();
				} else {
					this.buttonVORDMEName.field_146126_j = this.scrapString;
				}
				tempVORDMEName = buttonVORDMEName.field_146126_j;
				break;
		}
	}

	@Override
	public void func_146270_b(int tint) {
		if (this.field_146297_k.field_71441_e != null) {
			// With a world loaded, draws a translucent rectangle inset 40 pixels on every side
			// instead of the default background.
			this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, -804253680, -804253680);
		} else {
			this.func_146278_c(tint);
		}
	}

	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {

		GL11.glPushMatrix();

		// indicators

		buttonKnob.doWheel(mouseX, mouseY, Mouse.getDWheel());

		this.field_146289_q.func_175065_a("VOR/DME Name  : ", this.field_146294_l / 2 - 140, this.field_146295_m / 2 - 30, -1, false);
		// The frequency is shown with two decimal places.
		this.field_146289_q.func_175065_a("Frequency    :  " + String.format("%.2f", tempFreID.getFreqency()), this.field_146294_l / 2 - 140, this.field_146295_m / 2 + 30, -1, false);

		GL11.glPopMatrix();

	}

	@Override
	protected void func_73869_a(char eventChar, int keyID) throws IOException {

		if (keyID == 1) {
			this.field_146297_k.field_71439_g.func_71053_j();
			return;
		}

		switch (this.inputID) {
			case biVORDMEName:
				// Key 28 commits the name and ends text entry; key 14 removes the last character
				// and does nothing on an empty buffer.
				if (keyID == 28) {
					EnterSettings();
					this.inputID = 0;
					return;
				} else if (keyID == 14) {
					if (0 < this.scrapString.length()) {
						this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
					}
				} else if (Character.isLetter(eventChar) || Character.isDigit(eventChar)) {
					this.scrapString = this.scrapString + eventChar;
				}
				this.buttonVORDMEName.field_146126_j = this.scrapString;
				return;
			// Other keys get the default handling only while no field is being edited.
			default:
				super.func_73869_a(eventChar, keyID);
				break;
		}
	}

	/**
	 * 角度入力受け付け
	 */
	public int parse36(String input) {
		// Integer.parseInt throws NumberFormatException on non-numeric input.
		return floor36(Integer.parseInt(input));
	}

	/**
	 * Maps any int into the range 1 to 36, with 36 in place of 0: 37 gives 1, 0 gives 36, -1 gives
	 * 35 because the negative remainder is shifted up by 36.
	 */
	public int floor36(int ang36) {
		int ret = ang36 % 36;
		if (ret < 0) {
			ret += 36;
		}
		if (ret == 0) {
			ret = 36;
		}
		return ret;
	}

	@Override
	public boolean func_73868_f() {
		// Reports false, so opening this screen does not pause the game.
		return false;
	}

}
