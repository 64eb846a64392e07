/*
 * A container screen for editing an approach light tile's two settings: a whole-number line count
 * and a decimal line pitch. Clicking either input button makes it the active field and blanks it.
 * Key presses then build a digit string in scrapString. Enter, or clicking a field, commits the
 * text into tempLineCount or tempLinePitch. On close the temp values go to tile.setDatas, and a
 * sync packet is sent to the server only when that call reports a change.
 */
package lordelix.ApproachLight;

import lordelix.PacketHandlerAPM;
import lordelix.gui.ContainerAirPort;
import lordelix.gui.CustomButton.StringInputGuiButton;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

import java.util.Locale;

public class ApproachLightGui extends GuiContainer{
		/**
		 * These button IDs double as inputID values; inputID of 0 means no field is being edited.
		 */
		private static final int biTotalLineCount=30;
		private static final int biLinePitch=31;
		private ApproachLightTile tile;
		private int inputID;
		private StringInputGuiButton buttonLineCount;
		private StringInputGuiButton buttonLinePitch;
		private String scrapString;

	public ApproachLightGui(){
		super(new ContainerAirPort());

	}
	public ApproachLightGui(ApproachLightTile tile){
		super(new ContainerAirPort());
		this.tile=tile;
		// Starting from the tile's values means closing without edits passes unchanged data to
		// setDatas.
		tempLineCount=tile.lineCount;
		tempLinePitch=tile.linePitch;

	}
	private  int tempLineCount;
	private  float tempLinePitch;
	/**
	 * guiが閉じられた時の呼び出し,この時データを送信する
	 */
	@Override
	public void func_146281_b(){
		// Commits any field still being typed into, so text left without Enter is not lost.
		EnterSettings();

		boolean changed=tile.setDatas(tempLineCount, tempLinePitch);

		if(changed)PacketHandlerAPM.sendPacketServer(new ApproachLightSync(tile,tempLineCount,tempLinePitch));


	}
	/**
	 * UI要素の追加はここで
	 */
	@Override
	public void func_73866_w_(){
		buttonLineCount=new StringInputGuiButton(biTotalLineCount,this.field_146294_l/2-70,this.field_146295_m/2-35,Integer.toString(tile.lineCount));
		buttonLinePitch=new StringInputGuiButton(biLinePitch,this.field_146294_l/2-70,this.field_146295_m/2-5,80,20,String.format("%.2f",tile.linePitch));
		field_146292_n.add(buttonLineCount);
		field_146292_n.add(buttonLinePitch);
	}
	/**
	 * ボタンが押された際の動作
	 */
    protected void func_146284_a(GuiButton button)
    {

    	if(button.field_146127_k==biTotalLineCount||button.field_146127_k==biLinePitch){
    		// Commits the field that was active before switching, so moving from count to pitch
    		// keeps the typed count.
    		EnterSettings();

    		inputID=button.field_146127_k;
    		scrapString="";
			button.field_146126_j="";
    	}
    }

    /**
     * setata=scrapStringみたいな
     */
    private void EnterSettings(){
    	// An empty entry restores the tile's stored value. Otherwise the typed text is used, and
    	// pitch is reformatted with Locale.ROOT so a dot decimal always parses back: typing 7
    	// gives "7.00" and then 7.0f.
    	if(inputID==biTotalLineCount){
        	if(scrapString.isEmpty()){
    			buttonLineCount.field_146126_j=Integer.toString(tile.lineCount);
    		}
    		else{
    			buttonLineCount.field_146126_j=scrapString;

    		}
        	tempLineCount=Integer.parseInt(buttonLineCount.field_146126_j);
    	}
    	else if(inputID==biLinePitch){

    		if(scrapString.isEmpty()){
    			buttonLinePitch.field_146126_j=String.format(Locale.ROOT, "%.2f", tile.linePitch);
    		}
    		else{
    			buttonLinePitch.field_146126_j=String.format(Locale.ROOT, "%.2f", Float.parseFloat(scrapString));
    		}
    		tempLinePitch=Float.parseFloat(buttonLinePitch.field_146126_j);
    	}
    }
	public void func_146270_b(int p_146270_1_){

        if (this.field_146297_k.field_71441_e != null)
        {
            // With field_71441_e set, draws a translucent dark panel inset 40 pixels from each
            // edge instead of the default background.
            this.func_73733_a(40,40, this.field_146294_l-40, this.field_146295_m-40, 0xd0101010,0xd0101010);
        }
        else
        {
            this.func_146278_c(p_146270_1_);
        }

	}
	protected void func_146976_a(float p_146976_1_, int mouseX, int mouseY){

		GL11.glPushMatrix();
		// The labels sit left of the input buttons, five pixels below each button's top.
		this.field_146289_q.func_85187_a("lineCount  : ", this.field_146294_l / 2 - 140,this.field_146295_m/2-30, -1, false);
		this.field_146289_q.func_85187_a("linePitch  : ", this.field_146294_l / 2 - 140,this.field_146295_m/2, -1, false);

		GL11.glPopMatrix();

	}
	@Override
	protected void func_73869_a(char eventChar, int keyID)
    {
        // Escape closes the screen; Enter (28) commits and Backspace (14) drops the last
        // character.
        if (keyID == 1)
        {

        	this.field_146297_k.field_71439_g.func_71053_j();
        }


		else if(inputID==biTotalLineCount){
			switch(keyID){
			case 28:
				// Enter on an empty count keeps the tile's count; clearing inputID sends later
				// keys to the superclass.
				if(scrapString.isEmpty())scrapString=Integer.toString(tile.lineCount);
				inputID=0;
				tempLineCount=Integer.parseInt(scrapString);
				break;
			case 14:
				if(0<scrapString.length())scrapString=(scrapString.substring(0, scrapString.length()-1));
				break;
			default:
				// Only digits are accepted here, so parseInt on Enter sees digits only.
				if(Character.isDigit(eventChar))scrapString=(new StringBuilder().append(scrapString).append(eventChar).toString());
				break;
			}
			buttonLineCount.field_146126_j=scrapString;

		}
		else if(inputID==biLinePitch){
			switch(keyID){
			case 28:
				inputID=0;
				if(scrapString.trim().length()>0){
					tempLinePitch=Float.parseFloat(scrapString);
					scrapString=(String.format("%.2f", tempLinePitch));
				}
				else{
					// An empty pitch entry falls back to 15.
					tempLinePitch=15;
					scrapString=("15");
				}
				break;
			case 14:
				if(0<scrapString.length())scrapString=(scrapString.substring(0, scrapString.length()-1));
				break;
			default:
				// At most three digits and no decimal point can be typed, so an entered pitch is a
				// whole number from 0 to 999: typing 12 then Enter gives 12.0, shown as "12.00".
				if(scrapString.length()<3 && Character.isDigit(eventChar))scrapString=(new StringBuilder().append(scrapString).append(eventChar).toString());
				break;
			}
			buttonLinePitch.field_146126_j=scrapString;
		}
		else {
			super.func_73869_a(eventChar, keyID);
		}
	
    }

	public boolean func_73868_f()
    {
        return false;
    }
}
