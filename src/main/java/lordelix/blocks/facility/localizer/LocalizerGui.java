/*
 * Edit screen for a localizer's line count and line pitch, each typed into a button that acts as a
 * text field. Clicking a button commits any typing in the field being left and starts an empty
 * buffer in scrapString. Key presses edit that buffer, and Enter commits it into tempLineCount or
 * tempLinePitch. Values stay in the temp fields until the screen closes; they are then written to
 * the tile and sent to the server only if setDatas reports a change.
 */
package lordelix.blocks.facility.localizer;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.gui.ContainerAirPort;
import lordelix.modcore.gui.custombutton.StringInputGuiButton;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;

import org.lwjgl.opengl.GL11;

public class LocalizerGui extends GuiContainer{

    /**
     * These button ids are also stored in inputID to mark the field being typed in; 0 means no
     * field is active.
     */
    private static final int biTotalLineCount=30;
    private static final int biLinePitch=31;
    private LocalizerTile tile;
    private int inputID;
    private StringInputGuiButton buttonLineCount;
    private StringInputGuiButton buttonLinePitch;
    private String scrapString;
    private int tempLineCount;
    private float tempLinePitch;

    public LocalizerGui(){
        super(new ContainerAirPort());
    }

    public LocalizerGui(LocalizerTile tile){
        super(new ContainerAirPort());

        this.tile=tile;
        this.tempLineCount=tile.lineCount;
        this.tempLinePitch=tile.linePitch;
    }

    @Override
    public void func_146281_b(){
        // Commits any unfinished typing first, so closing without pressing Enter still keeps the
        // typed value.
        EnterSettings();
        boolean isChanged=tile.setDatas(tempLineCount,tempLinePitch);
        if(isChanged){
            PacketHandlerAPM.sendPacketServer(new LocalizerSync(tile,tempLineCount,tempLinePitch));
        }
    }

    @Override
    public void func_73866_w_(){

        this.buttonLineCount=new StringInputGuiButton(biTotalLineCount,this.field_146294_l/2-70,this.field_146295_m/2-35,String.valueOf(tile.lineCount));
        // The pitch label shows two decimals.
        this.buttonLinePitch=new StringInputGuiButton(biLinePitch,this.field_146294_l/2-70,this.field_146295_m/2-5,80,20,String.format("%.2f",tile.linePitch));

        this.field_146292_n.add(this.buttonLineCount);
        this.field_146292_n.add(this.buttonLinePitch);
    }

    @Override
    protected void func_146284_a(GuiButton button){
        if(button.field_146127_k==biTotalLineCount||button.field_146127_k==biLinePitch){
            // Commits the field being left before switching. Clearing the label shows that input
            // has started.
            EnterSettings();
            this.inputID=button.field_146127_k;
            this.scrapString="";
            (button).field_146126_j="";
        }
    }

    /**
     * For the active field, an empty buffer falls back to the tile's stored value; otherwise the
     * buffer is used. The label is then parsed into the temp value, so a pitch typed as "1.2"
     * becomes "1.20" and 1.2f.
     */
    private void EnterSettings(){

        if(this.inputID==biTotalLineCount){
            if(this.scrapString.isEmpty()){
                this.buttonLineCount.field_146126_j=String.valueOf(this.tile.lineCount);
            }else{
                this.buttonLineCount.field_146126_j=this.scrapString;
            }
            this.tempLineCount=Integer.parseInt(this.buttonLineCount.field_146126_j);
        }else if(this.inputID==biLinePitch){
            if(this.scrapString.isEmpty()){
                this.buttonLinePitch.field_146126_j=String.format(Locale.ROOT,"%.2f",this.tile.linePitch);
            }else{
                this.buttonLinePitch.field_146126_j=String.format(Locale.ROOT,"%.2f",Float.parseFloat(this.scrapString));
            }
            this.tempLinePitch=Float.parseFloat(this.buttonLinePitch.field_146126_j);
        }
    }

    @Override
    public void func_146270_b(int tint){
        if(this.field_146297_k.field_71441_e!=null){
            // With a world loaded, only a tinted rectangle inset 40 pixels is drawn, so the world
            // stays visible behind it.
            this.func_73733_a(40,40,this.field_146294_l-40,this.field_146295_m-40,-804253680,-804253680);
        }else{
            this.func_146278_c(tint);
        }
    }

    @Override
    protected void func_146976_a(float partialTicks,int mouseX,int mouseY){
        GL11.glPushMatrix();
        field_146289_q.func_175065_a("lineCount  : ",this.field_146294_l/2-140,this.field_146295_m/2-30,-1,false);
        field_146289_q.func_175065_a("linePitch  : ",this.field_146294_l/2-140,this.field_146295_m/2,-1,false);
        GL11.glPopMatrix();
    }

    @Override
    protected void func_73869_a(char eventChar,int keyID) throws IOException{

        // LWJGL key 1 is Escape: it closes the screen, which runs the close handler above.
        if(keyID==1){
            this.field_146297_k.field_71439_g.func_71053_j();
            return;
        }

        if(this.inputID==biTotalLineCount){
            // Key 28 is Enter and key 14 is Backspace. Enter ends editing, and an empty buffer
            // sets the count to 5.
            if(keyID==28){
                this.inputID=0;
                if(this.scrapString.length()>0){
                    this.tempLineCount=Integer.parseInt(this.scrapString);
                }else{
                    this.tempLineCount=5;
                    this.scrapString="5";
                }
            }else if(keyID==14){
                if(0<this.scrapString.length()){
                    this.scrapString=this.scrapString.substring(0,this.scrapString.length()-1);
                }
            }else if(this.scrapString.length()<2&&Character.isDigit(eventChar)){
                this.scrapString+=eventChar;
            }
            this.buttonLineCount.field_146126_j=this.scrapString;

        }else if(this.inputID==biLinePitch){
            if(keyID==28){
                this.inputID=0;
                if(this.scrapString.trim().length()>0){
                    this.tempLinePitch=Float.parseFloat(this.scrapString);
                    this.scrapString=String.format("%.2f",this.tempLinePitch);
                }else{
                    // An empty pitch buffer sets the pitch to 15.
                    this.tempLinePitch=15f;
                    this.scrapString="15";
                }
            }else if(keyID==14){
                if(0<this.scrapString.length()){
                    this.scrapString=this.scrapString.substring(0,this.scrapString.length()-1);
                }
            }else{

                // Accepts only the shape digit, dot, then up to two digits, as in "1", "1.",
                // "1.2", "1.25". A fifth character or a second leading digit is refused, so typed
                // pitches stay below 10.
                int strLength=this.scrapString.length();
                boolean accepted=false;
                if(strLength==0&&Character.isDigit(eventChar)){
                    accepted=true;
                }else if(strLength==1&&eventChar=='.'){
                    accepted=true;
                }else if((strLength==2||strLength==3)&&Character.isDigit(eventChar)){
                    accepted=true;
                }

                if(accepted){this.scrapString+=eventChar;}

            }
            this.buttonLinePitch.field_146126_j=this.scrapString;

        }else{
            // With no field active, keys go to the standard container handling.
            super.func_73869_a(eventChar,keyID);
        }
    }

    @Override
    public boolean func_73868_f(){
        return false;
    }
}
