/*
 * Draws a two-ring rotary knob and reports wheel scrolls and clicks through one onValueChange
 * consumer. A step on the inner ring reports ±1, and a step on the outer ring reports ±20, so the
 * consumer gets fine and coarse adjustments in one stream. Each step turns the hit ring 18
 * degrees; the angles only affect drawing. The knob's centre is the field_146128_h/field_146129_i
 * point, and the hit radii are size/2 and size/2·kd.
 */
package lordelix.modcore.gui.custombutton;

import lordelix.util.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RotatingKnob extends GuiButton implements IdoWheel {

	public static int OutSize = 189;
	public static int InSize = 111;
	/**
	 * Half the 255-pixel texture, 127.5, which moves each texture's centre onto the rotation
	 * pivot.
	 */
	public static double offset = 255.f/2;

	/**
	 * 111/189 ≈ 0.587; it both shrinks the inner texture and sets the inner hit radius, so the
	 * drawn ring and the clickable area match.
	 */
	public static double kd = (double)InSize / OutSize;

	protected static final ResourceLocation buttonTexturesIn = new ResourceLocation("lordelix", "textures/gui/knobin.png");
	protected static final ResourceLocation buttonTexturesOut = new ResourceLocation("lordelix", "textures/gui/knobout.png");
	
	private final int size;
	private final double scale;
	private final double scale1;
	private int outAngle = 0;
	/**
	 * Kept within -359..359 by %, because Java's remainder keeps the sign.
	 */
	private int inAngle = 0;

    private final Consumer onValueChange;

    public RotatingKnob(int id, int x, int y, int size, Consumer onValueChange) {
        super(id, x, y, size, size, "");
        this.size = size;
        // Maps the 255-pixel texture onto size pixels; for size 100 this is about 0.392.
        this.scale = size / 255.0;
        this.scale1 = 1.0/scale;
        this.onValueChange = onValueChange;
    }

    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
    	GL11.glPushMatrix();
        FontRenderer fontrenderer = mc.field_71466_p;
        mc.func_110434_K().func_110577_a(buttonTexturesOut);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146123_n = mouseX >= this.field_146128_h - size && mouseY >= this.field_146129_i - size && mouseX < this.field_146128_h + size && mouseY < this.field_146129_i + size;

        //合成を有効化
        GL11.glEnable(GL11.GL_BLEND);
        // 770 and 771 are GL_SRC_ALPHA and GL_ONE_MINUS_SRC_ALPHA, giving ordinary alpha
        // transparency.
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
		GL11.glBlendFunc(770,771);		// 透明色効果

		GL11.glTranslated(this.field_146128_h, this.field_146129_i, 0);
		GL11.glScaled(scale, scale, scale);

        // 外側
        mc.func_110434_K().func_110577_a(buttonTexturesOut);
        GL11.glRotated(outAngle, 0, 0, 1);
        // The outer rotation and shift are reversed right after the draw, so the inner ring is
        // placed from the plain centre.
        GL11.glTranslated(-offset, -offset, 0);
        func_73729_b(0,0,0,0,255,255);
        GL11.glTranslated(offset, offset, 0);
        GL11.glRotated(-outAngle, 0, 0, 1);

        // 内側
        mc.func_110434_K().func_110577_a(buttonTexturesIn);
        GL11.glRotated(inAngle, 0, 0, 1);
        // Shrinks the full 255-pixel inner texture to the inner ring size. The two calls after the draw undo the
        // scale before the rotation, in reverse order.
        GL11.glScaled(kd, kd, kd);
        GL11.glTranslated(-offset, -offset, 0);

        // 描画
        func_73729_b(0,0,0,0,255,255);
        GL11.glTranslated(offset, offset, 0);
        GL11.glScaled(1.0 / kd, 1.0 / kd, 1.0 / kd);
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
            double dxy2 = (dx*dx+dy*dy);
            // (size/2)², compared with the squared mouse distance so no square root is needed.
            double outrange = size*size*0.5*0.5;
            if((dxy2 < outrange) && (dWheel != 0)) {
				// The scroll magnitude is dropped: a delta of 360 counts the same as 1.
				if(dWheel < 0) {
					dWheel = -1;
				}
				else {
					dWheel = 1;
				}
           double inrange = outrange * kd*kd;
                int ret;
                if(dxy2 < inrange) {
                    ret = dWheel;
                    inAngle += dWheel * 18;
                    inAngle %= 360;
                }
                else {
                    // One scroll up over the outer ring reports 20 and turns it 18 degrees; the
                    // same scroll over the inner ring reports 1.
                    ret = dWheel * 20;
                    outAngle += dWheel * 18;
                    outAngle %= 360;
                }
                this.onValueChange.accept(ret);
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
            // Clicking left of centre counts as a negative step (-1 or -20), clicking right of
            // centre or exactly on it as positive.
            if(0. < dx) {
            	dWheel = -1;
            }
            else {
            	dWheel = 1;
            }
            if(dxy2 < inrange) {
            	this.onValueChange.accept(dWheel);
            	inAngle += dWheel * 18;
            	inAngle %= 360;
            }
            else {
            	this.onValueChange.accept(dWheel * 20);
            	outAngle += dWheel * 18;
            	outAngle %= 360;
            }
        }
        // True only when both flags are set and the click is inside the outer disc.
        return ret;
    }
}
