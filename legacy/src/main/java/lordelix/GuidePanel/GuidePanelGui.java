/*
 * Edits a guide panel tile's text and color, holding pending values in tempText and tempColor.
 * Clicking the text button starts capture into scrapString, typed letters and digits extend it,
 * and Enter commits it. One button per EnumColorSet value picks the color and disables itself.
 * enterAndSend writes the pending values to the tile and sends a GuidePanelSync packet only when
 * setDatas reports a change.
 */
package lordelix.GuidePanel;

import lordelix.PacketHandlerAPM;
import lordelix.gui.ContainerAirPort;
import lordelix.gui.CustomButton.StringInputGuiButton;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class GuidePanelGui extends GuiContainer{
	private static final int biText = 30;
	private static final int biSides = 40;
	private TileGuidePanel tile;
	private int inputID;
	private StringInputGuiButton buttonText;
	private GuiButton[] buttonColors;
	private String scrapString;
	private String tempText;
    private EnumColorSet tempColor;




	public GuidePanelGui(){super(new ContainerAirPort());}

	public GuidePanelGui(TileGuidePanel tile){
		super(new ContainerAirPort());
		this.tile = tile;
		// Seeding from the tile means an unedited close hands setDatas the tile's own values.
		this.tempText = tile.getText();
		this.tempColor = tile.getColor();
	}


	@Override
	public void func_146281_b(){
        // EnterSettings runs first so unfinished typed text reaches tempText before it is sent.
        EnterSettings();
		enterAndSend();
    }

	public void enterAndSend(){
		boolean isChanged  = tile.setDatas(tempText,tempColor);
		if(isChanged){
		PacketHandlerAPM.sendPacketServer(new GuidePanelSync(tile,tempText,tempColor));
		}
	}


    @Override
	public void func_73866_w_() {
		buttonText = new StringInputGuiButton(biText, field_146294_l/2-70, field_146295_m/2-35, tile.getText());
		buttonColors = new GuiButton[EnumColorSet.values().length];
		int i = 0;
		for(EnumColorSet color : EnumColorSet.values()){
			// Ids run from biSides upward, 55 pixels apart; the third color gets id 42.
			buttonColors[i] = new GuiButton(biSides+i, field_146294_l/2-70+i*55, field_146295_m/2-5, 50, 20,color.name());
			i++;
		}
		// Indexes by mode, so mode must match the value's position in values().
		buttonColors[tile.getColor().mode].field_146124_l = false;

		this.field_146292_n.add(buttonText);
		for(GuiButton button : buttonColors)field_146292_n.add(button);
	}

	@Override
    protected void func_146284_a(GuiButton button) {
		if (button.field_146127_k == biText) {
            this.EnterSettings();
			// Setting inputID to biText routes later keystrokes into scrapString instead of the
			// superclass.
			this.inputID = button.field_146127_k;
			this.scrapString = "";
			button.field_146126_j = "";
        }else if (biSides <= button.field_146127_k && button.field_146127_k < biSides+buttonColors.length){
			for(GuiButton bs : buttonColors)bs.field_146124_l = true;
			button.field_146124_l = false;
			tempColor = EnumColorSet.getFromMode(button.field_146127_k-biSides);
			enterAndSend();
		}
    }

    private void EnterSettings(){
        if (inputID == biText) {
            // An empty buffer restores the tile's text rather than committing an empty string.
            if(scrapString.isEmpty()){buttonText.field_146126_j = tile.getText();
            }else{buttonText.field_146126_j = scrapString;
            }
            tempText = buttonText.field_146126_j;
        }
    }

	@Override
    public void func_146270_b(int tint)
    {
        if (field_146297_k.field_71441_e != null)
        {this.func_73733_a(40, 40, this.field_146294_l-40, this.field_146295_m-40, -804253680, -804253680);
        }
        else
        {
            this.func_146278_c(tint);
        }
    }


	//Field labels
	@Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY)
    {
		GL11.glPushMatrix();
		field_146289_q.func_85187_a("Text   : ", field_146294_l/2-120, field_146295_m/2-30, -1, false);
		field_146289_q.func_85187_a("Color  : ", field_146294_l/2-120, field_146295_m/2, -1, false);
		GL11.glPopMatrix();
    }




  //Key typed
	@Override
	protected void func_73869_a(char eventChar, int keyID){
		// Escape (key code 1) returns before any text handling.
		if(keyID == 1){field_146297_k.field_71439_g.func_71053_j();return;}
		if(inputID == biText){
			if(keyID == 28){//Enter
				inputID = 0;
				// Unlike EnterSettings, Enter with an empty buffer commits empty text.
				tempText = scrapString;
				enterAndSend();
			}else if(keyID == 14){//backspace
				if(0 < scrapString.length())scrapString = scrapString.substring(0, scrapString.length()-1);
			}else if(Character.isLetter(eventChar) || Character.isDigit(eventChar)){
				scrapString += eventChar;
			}
			buttonText.field_146126_j = scrapString;
		}else{
			super.func_73869_a(eventChar, keyID);
		}
	}

	@Override
    public boolean func_73868_f()
    {
        return false;
    }


}
