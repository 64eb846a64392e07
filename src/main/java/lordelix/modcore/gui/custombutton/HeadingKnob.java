/*
 * Draws a two-ring knob and turns mouse-wheel scrolls and clicks into value changes. The outer
 * ring steps through the five detent angles in valuesAngle and reports the new index to
 * onValueChangeOut. The inner ring turns freely in 18-degree steps and reports the signed step to
 * onValueChangeIn. Hit tests in doWheel and func_146116_c measure from the same
 * field_146128_h/field_146129_i point that the draw method uses as the knob's centre.
 */
package lordelix.modcore.gui.custombutton;

import lordelix.util.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class HeadingKnob extends GuiButton implements IdoWheel {

	public static int OutSize = 124;
	public static int InSize = 80;
	/**
	 * Half the 255-pixel texture square, 127.5, so shifting by -offset puts the texture centre on
	 * the rotation pivot.
	 */
	public static double offset = 255.f/2;

	/**
	 * Inner-to-outer diameter ratio, 80/124 ≈ 0.645, which sets the inner hit radius.
	 */
	public static double kd = (double)InSize / OutSize;

	protected static final ResourceLocation buttonTexturesIn = new ResourceLocation("lordelix", "textures/gui/Autopilot_panel_Heading.png");
	protected static final ResourceLocation buttonTexturesOut = new ResourceLocation("lordelix", "textures/gui/Autopilot_panel_Bank.png");

	/**
	 * Detent angles by index, with index 2 at 0 degrees; the clamps below hard-code 5 as this
	 * array's length.
	 */
	private static final int[] valuesAngle = {-60,-30, 0, 30, 60};

	private final int size;
	private final double scale;
	private final double scale1;
	private int inAngle = 0;

	private final Consumer onValueChangeOut;
	private final Consumer onValueChangeIn;

	/**
	 * Must stay within 0..4 because the draw indexes valuesAngle with it; the constructor stores
	 * its argument without clamping.
	 */
	private int OutValIndex = 0;

	/**
	 * コンストラクタ
	 */
	public HeadingKnob(int id, int x, int y, int size, int OutValIndex, Consumer onValueChangeOut, Consumer onValueChangeIn) {
		super(id, x, y, size, size, "");
	    this.size = size;
	    this.scale = size / 255.0;
	    this.scale1 = 1.0/scale;
		this.OutValIndex = OutValIndex;
		this.onValueChangeOut = onValueChangeOut;
		this.onValueChangeIn = onValueChangeIn;
	}
	
	/**
	 * ノブの角度を取得
	 */
	private int getKnobValueAngle(int value) {
		return valuesAngle[value];
    }

	/**
	 * ノブの値を±(絶対値以内で)してセット
	 */
	private void addOutValIndex(int i) {
		// Clamps instead of wrapping, so adding 1 at index 4 stays at 4.
		OutValIndex += i;
		
		if(OutValIndex < 0) {
			OutValIndex = 0;
		}
		else if(5 <= OutValIndex) {
			OutValIndex = (5-1);
		}
	}

	public void setOutValIndex(int i) {
		OutValIndex = i;
		
		if(OutValIndex < 0) {
			OutValIndex = 0;
		}
		else if(5 <= OutValIndex) {
			OutValIndex = (5-1);
		}
	}
	
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
    	GL11.glPushMatrix();
        FontRenderer fontrenderer = mc.field_71466_p;
        mc.func_110434_K().func_110577_a(buttonTexturesOut);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146123_n = mouseX >= this.field_146128_h - size && mouseY >= this.field_146129_i - size && mouseX < this.field_146128_h + size && mouseY < this.field_146129_i + size;

        //合成を有効化
        GL11.glEnable(GL11.GL_BLEND);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, so transparent texture pixels
        // let what is behind show through.
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
		GL11.glBlendFunc(770,771);		// 透明色効果

		GL11.glTranslated(this.field_146128_h, this.field_146129_i, 0);
		// scale is size/255, so the 255-pixel texture fills size pixels; for size 62 it is about
		// 0.243.
		GL11.glScaled(scale, scale, scale);

        // 外側
        mc.func_110434_K().func_110577_a(buttonTexturesOut);
        int outKnobAngle = getKnobValueAngle(OutValIndex);
        GL11.glRotated(outKnobAngle, 0, 0, 1);
        // Rotation and shift are undone in reverse order after the draw, so the inner ring starts
        // again from the unrotated centre.
        GL11.glTranslated(-offset, -offset, 0);
        func_73729_b(0,0,0,0,255,255);
        GL11.glTranslated(offset, offset, 0);
        GL11.glRotated(-outKnobAngle, 0, 0, 1);

        // 内側
        mc.func_110434_K().func_110577_a(buttonTexturesIn);
        GL11.glRotated(inAngle, 0, 0, 1);
        GL11.glTranslated(-offset, -offset, 0);

        // 描画
        func_73729_b(0,0,0,0,255,255);
        GL11.glTranslated(offset, offset, 0);
        GL11.glRotated(-inAngle, 0, 0, 1);
        this.func_146119_b(mc, mouseX, mouseY);
		GL11.glScaled(scale1, scale1, scale1);
        GL11.glPopMatrix();
    }

    @Override
    public void doWheel(int mouseX, int mouseY, int dWheel) {
        if (this.field_146124_l) {
            double dx = this.field_146128_h - mouseX;
            double dy = this.field_146129_i - mouseY;
            // Squared distances avoid a square root: outrange is (size/2)², and inrange shrinks it
            // by kd². For size 62 the outer radius is 31 and the inner radius about 20.
            double dxy2 = (dx*dx+dy*dy);
            double outrange = size*size*0.5*0.5;
           double inrange = outrange * kd*kd;
            if((dWheel != 0) && (dxy2 < outrange)) {
               if(dxy2 < inrange) {
					// Integer division: 240 gives 2, while 60 gives 0, which leaves the angle
					// unchanged and still reports 0.
					dWheel /= 120;
					// Cubing keeps the sign and speeds up large scrolls: 2 becomes 8, turning the
					// ring 144 degrees.
					dWheel = dWheel * dWheel * dWheel;
					inAngle += dWheel * 18;
					// Java's % keeps the sign, so the angle stays within -359..359.
					inAngle %= 360;
					this.onValueChangeIn.accept(dWheel);
            	}
            	else {
            		// The outer ring moves only one detent per event, whatever the size of the
            		// delta.
            		if(dWheel < 0) {
            			dWheel = -1;
            		}
            		else {
            			dWheel = 1;
            		}
					addOutValIndex(dWheel);
					this.onValueChangeOut.accept(OutValIndex);
            	}
            }
        }
    }

    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        double dx = this.field_146128_h - mouseX;
        double dy = this.field_146129_i - mouseY;
        double dxy2 = (dx*dx+dy*dy);
        double outrange = size*size*0.5*0.5;
        boolean ret = this.field_146124_l && this.field_146125_m && dxy2 < outrange;
        if(ret) {
        	double inrange = outrange * kd*kd;
        	int dWheel;
        	// A click left of centre (dx > 0) steps down; a click right of centre, or exactly on
        	// it, steps up.
        	if(0. < dx) {
        		dWheel = -1;
        	}
        	else {
        		dWheel = 1;
        	}
        	if(dxy2 < inrange) {
        		inAngle += dWheel * 18;
        		inAngle %= 360;
        		this.onValueChangeIn.accept(dWheel);
        	}
        	else {
        		addOutValIndex(dWheel);
        		this.onValueChangeOut.accept(OutValIndex);
        	}
        }
        // True only when both flags are set and the click falls inside the outer disc.
        return ret;
    }
}
