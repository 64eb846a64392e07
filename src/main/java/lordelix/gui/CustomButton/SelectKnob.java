/*
 * A circular selector knob for a Minecraft GUI that holds an index into 2 to 6 string labels.
 * Drawing rotates the knob texture to the angle for the current index and places each label at a
 * fixed point around the center. Mouse wheel and click both step the shared valIndex by one
 * through addValIndex, which clamps it, and then pass the new index to the consumer. Both the
 * drawing and the lookup helpers pick their table row by valuesLength - 2.
 */
package lordelix.gui.CustomButton;

import lordelix.util.Consumer;
import lordelix.util.Vec2D;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class SelectKnob extends GuiButton implements IdoWheel {

    /**
     * Side length of the square region taken from the texture, and the unscaled size the layout
     * tables are built for.
     */
    private static final int NormalSize = 149;
    /**
     * Half of NormalSize (74.5), used to shift the texture so it rotates about its own center.
     */
    private static final double offset = (double)NormalSize / 2.0;

    /**
     * Rotation in degrees for each index, with one row per label count; for example, 3 labels at
     * index 2 rotate the knob by 45.
     */
    private static final int[][] valuesAngle = {
            {-45, 45},
            {-45, 0, 45},
            {-45, 0, 45, 90},
            {-60, -30, 0, 30, 60},
            {-135, -90, -45, 0, 45, 90}
    };

    // Label positions around the knob, indexed by (number of values - 2), matching valuesAngle
    private static Vec2D[][] angleOffsets;
    static {
        // Every label point lies on a circle of radius NSr. NSR2 equals NSr·cos45 (about 54.0) and
        // NSR3 equals NSr·cos30 (about 66.1), so each entry is (r·sin a, r·cos a) for the matching
        // angle a; for example, -60 gives (-66.1, 38.2).
        double NSr = 76.3625;
        double NS_4 = 38.18125;
        double NSR2 = NS_4 * Math.sqrt(2);
        double NSR3 = NS_4 * Math.sqrt(3);
        angleOffsets = new Vec2D[][] {
                { new Vec2D(-NSR2, NSR2), new Vec2D(NSR2, NSR2) },
                { new Vec2D(-NSR2, NSR2), new Vec2D(0, NSr), new Vec2D(NSR2, NSR2) },
                { new Vec2D(-NSR2, NSR2), new Vec2D(0, NSr), new Vec2D(NSR2, NSR2), new Vec2D(NSr, 0) },
                { new Vec2D(-NSR3, NS_4), new Vec2D(-NS_4, NSR3), new Vec2D(0, NSr), new Vec2D(NS_4, NSR3), new Vec2D(NSR3, NS_4) },
                { new Vec2D(-NSR2, -NSR2), new Vec2D(-NSr, 0), new Vec2D(-NSR2, NSR2), new Vec2D(0, NSr), new Vec2D(NSR2, NSR2), new Vec2D(NSr, 0) }
        };
    }

    protected static final ResourceLocation buttonTextures = new ResourceLocation("lordelix", "textures/gui/SelectKnob.png");
    private final int size;
    private final double scale;
    private final double scale1;
    private int valIndex = 0;
    private final String[] values;
    private final int valuesLength;
    private final Consumer onValueChange;

    public SelectKnob(int id, int x, int y, int size, String[] values, int valIndex, Consumer onValueChange) {
        super(id, x, y, size, size, "");
        this.size = size;
        // Maps the 149-unit layout onto the requested size; for example, size 74 gives a scale of
        // about 0.497.
        scale = (double)size / NormalSize;
        scale1 = 1.0 / scale;
        this.values = values;
        valuesLength = values.length;
        // The two tables only have rows for lengths 2 through 6, so any other length would index
        // outside them.
        if (valuesLength < 2 || 6 < valuesLength) {
            throw new IllegalArgumentException("SelectKnob values length is Out of Range");
        }
        this.valIndex = valIndex;
        this.onValueChange = onValueChange;
    }

    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        GL11.glPushMatrix();
        FontRenderer fontrenderer = mc.field_71466_p;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The hover test uses a square reaching size in each direction from the position, wider
        // than the circle used for clicks and the wheel.
        this.field_146123_n = mouseX >= this.field_146128_h - size && mouseY >= this.field_146129_i - size && mouseX < this.field_146128_h + size && mouseY < this.field_146129_i + size;

        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(770, 771, 1, 0);
        GL11.glBlendFunc(770, 771);

        GL11.glTranslated(field_146128_h, field_146129_i, 0);
        GL11.glScaled(scale, scale, scale);

        mc.func_110434_K().func_110577_a(SelectKnob.buttonTextures);
        int KnobAngle = getKnobValueAngle(valIndex);
        // The rotation applies only to the texture and is undone before the labels are drawn, so
        // text stays upright.
        GL11.glRotated(KnobAngle, 0, 0, 1);

        GL11.glTranslated(-offset, -offset, 0);
        this.func_73729_b(0, 0, 0, 0, NormalSize, NormalSize);
        GL11.glTranslated(offset, offset, 0);

        GL11.glRotated(-KnobAngle, 0, 0, 1);

        for (int i = 0; i < valuesLength; i++){
            Vec2D offsetXY = getKnobValueOffset(i);
            int stringWidthOffset;
            // Labels left of center are right-aligned, centered ones are centered, and right-side
            // ones are left-aligned, so text extends away from the knob.
            if (offsetXY.x < 0){
                stringWidthOffset = fontrenderer.func_78256_a(values[i]);
            }else if (offsetXY.x == 0) {
                stringWidthOffset = fontrenderer.func_78256_a(values[i]) / 2;
            } else {
                stringWidthOffset = 0;
            }
            int stringHeightOffset;
            if (0 < offsetXY.y){
                stringHeightOffset = fontrenderer.field_78288_b;
            }else if (0 == offsetXY.y) {
                stringHeightOffset = fontrenderer.field_78288_b / 2;
            } else {
                stringHeightOffset = 0;
            }
            // The y offset is negated because table y points up while screen y grows downward.
            GL11.glTranslated(offsetXY.x, -offsetXY.y, 0);
            // Cancels the knob scale so text keeps its native size; the next lines restore both
            // the scale and the translation for the next label.
            GL11.glScaled(scale1, scale1, scale1);
            fontrenderer.func_78276_b(values[i], -stringWidthOffset, -stringHeightOffset, 0xFFFFFFFF);
            GL11.glScaled(scale, scale, scale);
            GL11.glTranslated(-offsetXY.x, offsetXY.y, 0);
        }

        GL11.glScaled(scale1, scale1, scale1);

        GL11.glPopMatrix();
        this.func_146119_b(mc, mouseX, mouseY);
    }

    private Vec2D getKnobValueOffset(int value){
        return angleOffsets[valuesLength - 2][value];
    }

    private int getKnobValueAngle(int value){
        return valuesAngle[valuesLength - 2][value];
    }

    @Override
    public void doWheel(int mouseX, int mouseY, int dWeel) {
        if (this.field_146124_l) {
            double dx = this.field_146128_h - mouseX;
            double dy = this.field_146129_i - mouseY;
            double dxy2 = dx * dx + dy * dy;
            // Compares squared distances to avoid a square root; for size 40 this is 400, so a
            // point 15,15 away (450) is ignored.
            double range = this.size * size * 0.5 * 0.5;
            // Any wheel delta is reduced to one step, so a large delta still moves just one index.
            if (dWeel < 0){
                dWeel = -1;
            }else if (0 < dWeel) {
                dWeel = 1;
            }
            if (dWeel != 0 && dxy2 < range) {
                addValIndex(dWeel);
                // The consumer is notified even when clamping left the index unchanged at an end.
                onValueChange.accept(valIndex);
            }
        }
    }

    /**
     * Clamps to 0..valuesLength-1; for example, with 3 values, index 2 plus 1 stays at 2.
     */
    private void addValIndex(int i){
        valIndex += i;
        if (valIndex < 0) {
            valIndex = 0;
        }else if (valuesLength <= valIndex) {
            valIndex = valuesLength - 1;
        }
    }

    public void setValIndex(int i){
        valIndex = i;
        if (valIndex < 0) {
            valIndex = 0;
        }else if (valuesLength <= valIndex) {
            valIndex = valuesLength - 1;
        }
    }

    public int getValIndex(){
        return valIndex;
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY){
        double dx = this.field_146128_h - mouseX;
        double dy = this.field_146129_i - mouseY;
        // The click only counts inside a circle of diameter size around the position, and only
        // when both flags are set.
        boolean ret = this.field_146124_l && this.field_146125_m && dx * dx + dy * dy < size * size * 0.5 * 0.5;
        if (ret) {
            // A click left of center steps down; a click exactly on center or to its right steps
            // up.
            if (0 < dx) {
                addValIndex(-1);
            }else {
                addValIndex(1);
            }
            onValueChange.accept(valIndex);
        }
        return ret;
    }
}
