/*
 * Client screen for editing a runway number marking: a base angle, a string angle, a side letter
 * code and a 9 m or 18 m size. Edits go into temporary fields first; the constructor seeds them
 * from the block entity, buttons and typed keys change them, and closing the screen or pressing OK
 * writes them through setInfo and sends a SyncRunwayNumberData to the server. Typed digits collect
 * in scrapString for whichever input button was clicked last (inputID), and are parsed on Enter,
 * on clicking another input or on OK. In the side and size rows a disabled button marks the
 * current choice.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;
import java.util.Arrays;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class RunwayNumberGui extends GuiContainer {
	
	//入力ボタンのID
	private static final int biBaseAng = 30;
	/**
	 * Both input IDs are kept apart from the side IDs 0-5, OK (10) and the size buttons (20, 21),
	 * because the click handler routes purely by ID.
	 */
	private static final int biStrAng = 31;
	//TileEntityRunwayNumber
	private final TileRunwayNumber tileRN;
	private int ten;
	private int one;
	//L, CR, R
	private String side;
	/**
	 * Index i is both the button's ID and its code in sideStrings, so a clicked side button's ID
	 * selects its code directly.
	 */
	private final GuiButton[] sideButton = new GuiButton[6];
	//位置と対応したケース
	private static final String[] sideStrings = {"", "L", "LC", "C", "CR", "R"};
	
	//入力
	private int inputID;
	private StringInputGuiButton buttonBaseAng;
	private StringInputGuiButton buttonStrAng;
	/**
	 * Text typed into the active input: null until an input button is first clicked, reset to
	 * empty on each such click, and limited to digits.
	 */
	private String scrapString;
	
	/**
	 * Working values written to the tile only on OK or close; they start from the tile's stored
	 * values.
	 */
	private int tempBaseAng;
	private int tempStrAng;
	private final GuiButton[] use18mSizeButton = new GuiButton[2];
	private boolean use18mSize;
	
	public RunwayNumberGui(TileRunwayNumber tileRN){
		super(new ContainerAirPort());
		this.tileRN = tileRN;
		this.tempBaseAng = (int) tileRN.getBaseAngle();
		this.tempStrAng = tileRN.strAng;
		this.side = tileRN.side;
		this.use18mSize = tileRN.use18mSize;
	}
	
	@Override
	public void func_146281_b(){
		
		super.func_146281_b();
		
		// setInfo returns false when nothing differs after normalisation, so an unchanged screen
		// sends no packet; after OK the values are already stored, so this call finds no change
		// and does not resend.
		boolean isChanged = this.tileRN.setInfo(this.tempBaseAng, this.tempStrAng, this.side, this.use18mSize);
		if(isChanged){
			PacketHandlerAPM.sendPacketServer(new SyncRunwayNumberData(this.tileRN));
		}
	}
	
	@Override
	public void func_73866_w_(){
		
		super.func_73866_w_();
		
		int centerX = this.field_146294_l / 2;
		
		//各変数からデータを取得
		this.buttonBaseAng = new StringInputGuiButton(biBaseAng, centerX - 30, this.field_146295_m / 2 - 75, 80, 20,
				String.valueOf((int) this.tileRN.getBaseAngle()));
		// Both input labels start from the tile's stored values, not from the temporary fields.
		this.buttonStrAng = new StringInputGuiButton(biStrAng, centerX - 30, this.field_146295_m / 2 - 50, 80, 20,
				String.valueOf(this.tileRN.strAng));
		field_146292_n.add(this.buttonBaseAng);
		field_146292_n.add(this.buttonStrAng);
		
		int rowY = this.field_146295_m / 2 - 10;
		
		//左右のボタン
		this.sideButton[0] = new GuiButton(0, centerX - 120, rowY, 30, 20, "NON");
		this.sideButton[1] = new GuiButton(1, centerX - 70, rowY, 30, 20, "L");
		this.sideButton[2] = new GuiButton(2, centerX - 35, rowY, 30, 20, "LC");
		this.sideButton[3] = new GuiButton(3, centerX - 0, rowY, 30, 20, "C");
		this.sideButton[4] = new GuiButton(4, centerX + 35, rowY, 30, 20, "CR");
		this.sideButton[5] = new GuiButton(5, centerX + 70, rowY, 30, 20, "R");
		this.field_146292_n.addAll(Arrays.asList(this.sideButton));
		
		//ボタンをスイッチ
		int index = -1;
		// Finds the button for the current side code; a code missing from sideStrings falls back
		// to index 0, the empty code labelled NON.
		for(int i = 0; i < sideStrings.length; i++){
			if(sideStrings[i].equals(this.side)){
				index = i;
				break;
			}
		}
		if(index < 0) index = 0;
		this.switchSide(index);
		
		this.use18mSizeButton[0] = new GuiButton(20, centerX - 50, rowY + 30, 40, 20, "9m Size");
		this.use18mSizeButton[1] = new GuiButton(21, centerX + 10, rowY + 30, 40, 20, "18m Size");
		// Disable the button for the size already in use so it reads as selected.
		if(this.use18mSize){
			this.use18mSizeButton[1].field_146124_l = false;
		}else{
			this.use18mSizeButton[0].field_146124_l = false;
		}
		this.field_146292_n.addAll(Arrays.asList(this.use18mSizeButton));
		
		//ok
		this.field_146292_n.add(new GuiButton(10, centerX - 15, rowY + 65, 30, 20, "OK"));
	}
	
	@Override
	protected void func_146976_a(float partialTicks, int mouseX, int mouseY){
		
		// Equal top and bottom colours give a flat, translucent dark panel inset 40 px from every
		// screen edge.
		this.func_73733_a(40, 40, this.field_146294_l - 40, this.field_146295_m - 40, 0xd0101010, 0xd0101010);
	}
	
	@Override
	protected void func_146979_b(int mouseX, int mouseY){
		
		GL11.glPushMatrix();
		// Foreground drawing is offset by the container's left and top, so undoing that and adding
		// half the screen size puts the origin at the screen centre; labels at y -70 and -45 then
		// sit inside the input rows placed at -75 and -50.
		GL11.glTranslated(-this.field_147003_i + this.field_146294_l / 2, -this.field_147009_r + this.field_146295_m / 2, 0);
		this.func_73732_a(this.field_146289_q, "Base Angle (0-360)", -80, -70, 0xffffffff);
		this.func_73732_a(this.field_146289_q, "String Angle (0-36)", -80, -45, 0xffffffff);
		GL11.glPopMatrix();
	}
	
	private void switchSide(int side){
		
		// Enable every button first, then disable only the chosen one, so exactly one side button
		// looks selected.
		for(GuiButton button : this.sideButton){
			button.field_146124_l = true;
		}
		
		this.side = sideStrings[side];
		this.sideButton[side].field_146124_l = false;
	}
	
	@Override
	protected void func_73869_a(char eventChar, int keyID) throws IOException {
		//Escapeのキーコードは1、Enterは28、Backspaceは14
		if(keyID == 1){
			// Escape closes the screen, and the close handler still stores and syncs the edited
			// values.
			field_146297_k.field_71439_g.func_71053_j();
		}else if(this.inputID == biBaseAng || this.inputID == biStrAng){
			// With an input active, Enter parses the typed text into that input's temporary value,
			// storing 0 when nothing was typed.
			if(keyID == 28){
				//Enter
				if(this.inputID == biBaseAng){
					if(this.scrapString.isEmpty()){
						this.tempBaseAng = 0;
					}else{
						this.tempBaseAng = Integer.parseInt(this.scrapString);
					}
				}else{
					if(this.scrapString.isEmpty()){
						this.tempStrAng = 0;
					}else{
						this.tempStrAng = Integer.parseInt(this.scrapString);
					}
				}
				// Backspace
			}else if(keyID == 14){
				// Guard so Backspace on an empty field does nothing.
				if(0 < this.scrapString.length()){
					this.scrapString = this.scrapString.substring(0, this.scrapString.length() - 1);
				}
			}else{
				// Base angle takes at most three digits (0-999) and string angle two (0-99);
				// out-of-range values are folded later by setInfo, e.g. string angle 40 becomes 4.
				int strSize;
				if(this.inputID == biBaseAng){
					strSize = 3;
				}else{
					strSize = 2;
				}
				if(this.scrapString.length() < strSize){
					if(Character.isDigit(eventChar)){
						this.scrapString = this.scrapString + eventChar;
					}
				}
			}
			// Mirror the typed text on the active button after every key so the field shows
			// exactly what will be parsed.
			if(this.inputID == biBaseAng){
				this.buttonBaseAng.field_146126_j = this.scrapString;
			}else{
				this.buttonStrAng.field_146126_j = this.scrapString;
			}
		}else{
			// When no input is active, keys other than Escape go to the container's own handling.
			super.func_73869_a(eventChar, keyID);
		}
	}
	
	/**
	 * Routes clicks by button ID: 0-5 pick a side, 10 commits and closes, 20 and 21 pick the size,
	 * 30 and 31 start typing into an input.
	 */
	@Override
	public void func_146284_a(GuiButton button){
		
		//左右決定ボタン
		if(button.field_146127_k < this.sideButton.length){
			this.switchSide(button.field_146127_k);
			//決定ボタン
		}else if(button.field_146127_k == 10){
			// scrapString is still null if no input was ever clicked; otherwise pending text is
			// committed here so OK keeps it without needing Enter.
			if(this.scrapString != null && !this.scrapString.isEmpty()){
				this.EnterSettings();
			}
			// Store and sync unconditionally instead of relying on the close handler's change
			// check, then close.
			this.tileRN.setInfo(this.tempBaseAng, this.tempStrAng, this.side, this.use18mSize);
			PacketHandlerAPM.sendPacketServer(new SyncRunwayNumberData(this.tileRN));
			field_146297_k.field_71439_g.func_71053_j();
		}
		
		if(button.field_146127_k == 20){
			// Disable the picked size button and re-enable the other one to show the selection.
			this.use18mSizeButton[0].field_146124_l = false;
			this.use18mSizeButton[1].field_146124_l = true;
			this.use18mSize = false;
		}else if(button.field_146127_k == 21){
			this.use18mSizeButton[0].field_146124_l = true;
			this.use18mSizeButton[1].field_146124_l = false;
			this.use18mSize = true;
		}
		
		if(button.field_146127_k == biBaseAng || button.field_146127_k == biStrAng){
			// Commit whatever was typed into the previously active input before switching, then
			// clear the clicked input so typing starts fresh.
			this.EnterSettings();
			this.inputID = button.field_146127_k;
			this.scrapString = "";
			button.field_146126_j = "";
		}
	}
	
	/**
	 * Copies the active input's typed text to its label and temporary value, or restores the
	 * tile's stored value when nothing was typed. With no input selected yet (inputID 0) neither
	 * branch runs, so the still-null scrapString is never read.
	 */
	private void EnterSettings(){
		if(this.inputID == biBaseAng){
			if(this.scrapString.isEmpty()){
				this.buttonBaseAng.field_146126_j = String.valueOf((int) this.tileRN.getBaseAngle());
			}else{
				this.buttonBaseAng.field_146126_j = this.scrapString;
			}
			this.tempBaseAng = Integer.parseInt(this.buttonBaseAng.field_146126_j);
		}else if(this.inputID == biStrAng){
			if(this.scrapString.isEmpty()){
				this.buttonStrAng.field_146126_j = String.valueOf(this.tileRN.strAng);
			}else{
				this.buttonStrAng.field_146126_j = this.scrapString;
			}
			this.tempStrAng = Integer.parseInt(this.buttonStrAng.field_146126_j);
		}
	}
	
	//ゲームを一時停止しない
	@Override
	public boolean func_73868_f(){
		
		return false;
		
	}
}
