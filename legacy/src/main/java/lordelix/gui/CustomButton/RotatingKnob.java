/*
 * Draws a two-ring rotary knob as a GUI button and turns mouse wheel steps and clicks into signed
 * int deltas sent to a Consumer. The inner disc and the outer ring each keep their own angle. A
 * hit inside the inner radius turns the inner angle 18 degrees and reports ±1. A hit in the ring
 * turns the outer angle 18 degrees and reports ±20. Drawing uses the GL matrix stack: move to the
 * knob center, scale 255 texture units to the button size, then rotate and draw each ring about
 * its own center. The GL, texture, drawing, drag and callback calls each go through a private
 * helper that links a CallSite once through a bootstrap method and caches the result, or the
 * LinkageError from linking, in a 32-slot atomic array under a fixed cell number.
 */
package lordelix.gui.CustomButton;

import lordelix.util.Consumer;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Wheel and click input share one hit geometry: a circle of radius size/2 around (field_146128_h,
 * field_146129_i), split at kd times that radius into an inner disc and an outer ring.
 */
public class RotatingKnob extends GuiButton implements IdoWheel {
    /**
     * Only the ratio of these two sizes is used, through kd.
     */
    public static int OutSize, InSize;
    /**
     * Half of the 255-unit square the textures are drawn into, so translating by -offset puts the
     * texture center on the rotation pivot.
     */
    public static double offset = 255.0 * 0.5;
    public static double kd;
    static {
        OutSize = 189;
        InSize = 111;

        // 111 / 189 ≈ 0.587. It shrinks the inner texture when drawing, and as kd² it shrinks the
        // squared hit radius when testing input.
        kd = (double)InSize / (double)OutSize;
    }
    protected static final ResourceLocation buttonTexturesIn = new ResourceLocation("lordelix", "textures/gui/KnobIn.png");
    protected static final ResourceLocation buttonTexturesOut = new ResourceLocation("lordelix", "textures/gui/KnobOut.png");
    private final int size;  //1pxのスケールで考える
    private final double scale, scale1; // from 255tex to max
    /**
     * Degrees, changed in steps of ±18. Java's % keeps the dividend's sign, so values stay between
     * -342 and 342 and a negative angle is simply a reverse rotation.
     */
    private int outAngle = 0;
    private int inAngle = 0;
    /**
     * Receives the signed deltas from wheel and click input; it is called through a linked call
     * site, not directly.
     */
    private final Consumer onValueChange;

    public RotatingKnob(int id, int xBase, int yBase, int baseSize, Consumer onValueChange)
    {
        super(id, xBase, yBase, baseSize, baseSize, "");
        size = baseSize;
        // With baseSize 51, scale is 0.2, so the 255-unit texture square is drawn 51 pixels wide,
        // and scale1 is 5.
        scale = (double)baseSize / 255.0d;
        scale1 = 1.0d/scale;
        this.onValueChange = onValueChange;
    }

    @Override
    public void func_146112_a(Minecraft mc, int x, int y)
    {
        // Saves the caller's matrix; the closing popMatrix restores it even though each step below
        // is also undone by hand.
        pushMatrix();
        FontRenderer fontrenderer = mc.field_71466_p;
        bindOutTexture(getTextureManager(mc), buttonTexturesOut);
        setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Hover is a square test reaching size pixels on each side of the center; it does not use
        // the circular radius of size/2 that input uses.
        this.field_146123_n = x >= this.field_146128_h - size && y >= this.field_146129_i - size && x < this.field_146128_h + size && y < this.field_146129_i + size;

        enableGl(3042);  //GL_BLEND
        // Uses the same color factors as the next call; glBlendFunc then sets the factors for all
        // channels.
        blendFuncSeparate(770, 771, 1, 0);
        blendFunc(770, 771); //GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA

        // Moves the origin to the knob center and scales so one texture unit spans scale pixels;
        // both rings are drawn in this frame.
        translateToButton(this.field_146128_h, this.field_146129_i , 0);
        scaleToButton(scale, scale, scale);
        bindOutTextureAgain(getOutTextureManager(mc), buttonTexturesOut);
        // In vertex order the -offset shift comes first, so the rotation about z spins the outer
        // texture about its own center.
        rotateOut(outAngle, 0.0d, 0.0d, 1.0d);
        translateOutBack(-offset, -offset, 0);
        drawOutTexture(this,0, 0, 0, 0, 255, 255);
        translateOutForward(offset, offset, 0);
        // Undoing the shift and rotation in reverse order returns to the centered, scaled frame
        // that the inner ring starts from.
        rotateOutBack(-outAngle,  0.0d, 0.0d, 1.0d);

        bindInTexture(getInTextureManager(mc), buttonTexturesIn);

        // Applied to vertices in reverse: shift to center, shrink by kd (255 units become about
        // 150), then rotate by inAngle.
        rotateIn(inAngle, 0.0d, 0.0d, 1.0d);
        scaleInner(kd, kd, kd);
        translateInBack(-offset, -offset, 0);
        drawInTexture(this,0, 0, 0, 0, 255, 255);
        translateInForward(offset, offset, 0);
        // Multiplying by 1/kd cancels the inner scale, leaving only the button transform active.
        unscaleInner(1.0d/kd, 1.0d/kd, 1.0d/kd);
        rotateInBack(-inAngle,  0.0d, 0.0d, 1.0d);

        // Called while the button's translate and scale are still in effect.
        dragButton(this, mc, x, y);
        // Cancels the button scale before the matrix is popped.
        unscaleButton(scale1, scale1, scale1);
        popMatrix();
    }

    @Override
    public void doWheel(int x, int y, int d)
    {
        // Wheel input is ignored when field_146124_l is false; field_146125_m is not checked here,
        // while the click path checks it.
        if(this.field_146124_l){
            double dx = (double)this.field_146128_h - (double)x;
            double dy = (double)this.field_146129_i - (double)y;
            double dxy2 = dx*dx + dy*dy;
            // Squared radius of size/2: for size 64 this is 1024, a radius of 32 pixels.
            double outrange = (double)(size*size) * 0.5d * 0.5d;
            if(dxy2 < outrange){ // inside the knob
                // A zero delta does nothing; any other magnitude counts as one step, so each call
                // turns a ring by exactly 18 degrees.
                if(d == 0) return;
                if(d < 0) d = -1;
                else d = 1;
                // Inner squared radius: 1024 × 0.587² ≈ 353, a radius of about 18.8 pixels for
                // size 64.
                double inrange = outrange * kd *kd;
                int ret;
                if (dxy2 < inrange) {
                    ret = d;
                    // Twenty 18-degree steps make one turn. Inner steps report ±1 and outer steps
                    // ±20, so a full outer turn reports 400.
                    inAngle += d * 18; // 360/20
                    inAngle %= 360;
                } else {
                    ret = d * 20;
                    outAngle += d * 18;
                    outAngle %= 360;
                }
                // The consumer is told after the angle changes and gets only the delta, never the
                // angle.
                notifyWheel(onValueChange, ret);
            }
        }
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int x, int y)
    {
        // Same center and radii as doWheel.
        double dx = (double)this.field_146128_h - (double)x;
        double dy = (double)this.field_146129_i - (double)y;
        double dxy2 = dx*dx + dy*dy;
        double outrange = (double)(size*size) * 0.5d * 0.5d;
        // The result tells the caller whether the press hit the knob. Presses that are disabled,
        // hidden or outside the circle return false and change nothing.
        boolean ret = this.field_146124_l && this.field_146125_m && dxy2 < outrange;
        if (ret) {
            double inrange = outrange * kd *kd;
            int d;
            // Direction comes from the press's side of the center. A press left of center (dx > 0)
            // steps back, and a press on or right of the center line steps forward.
            if (0.0 < dx) {
                d = -1;
            } else {
                d = 1;
            }
            if (dxy2 < inrange) {
                // Here the consumer is told before the angle changes, the reverse of the order in
                // doWheel.
                notifyInner(onValueChange, d);
                inAngle += d * 18;
                inAngle %= 360;
            } else {
                notifyOuter(onValueChange, d * 20);
                outAngle += d * 18; // 360/20
                outAngle %= 360;
            }
        }
        return ret;
    }

    /**
     * Each helper uses its own fixed cell, so each call site is linked at most once. Cell 1 holds
     * the bootstrap handle, which is why the numbering skips it.
     */
    private static void pushMatrix() {
        try {
            linkSite(0, voidType(), 1, GL11.class, voidType(), "glPushMatrix").getTarget().invokeExact();
        } catch (Throwable thrown) {
            // Linkage.pass rethrows the Throwable unchanged, checked or not; its declared return
            // type only lets the call follow throw.
            throw Linkage.pass(thrown);
        }
    }

    private static void bindOutTexture(TextureManager arg0, ResourceLocation arg1) {
        try {
            // Instance call: the call type lists the receiver first, and the method type leaves it
            // out.
            linkSite(2, bindTextureCallType(), 0, TextureManager.class, bindTextureMethodType(), "func_110577_a")
                    .getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static TextureManager getTextureManager(Minecraft arg0) {
        try {
            return (TextureManager) linkSite(3, textureManagerCallType(), 0, Minecraft.class,
                    textureManagerMethodType(), "func_110434_K").getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void setColor(float arg0, float arg1, float arg2, float arg3) {
        try {
            linkSite(4, fourFloatsType(), 1, GL11.class, fourFloatsType(), "glColor4f")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void enableGl(int arg0) {
        try {
            linkSite(5, oneIntType(), 1, GL11.class, oneIntType(), "glEnable").getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void blendFuncSeparate(int arg0, int arg1, int arg2, int arg3) {
        try {
            linkSite(6, fourIntsType(), 1, OpenGlHelper.class, fourIntsType(), "func_148821_a")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void blendFunc(int arg0, int arg1) {
        try {
            linkSite(7, twoIntsType(), 1, GL11.class, twoIntsType(), "glBlendFunc").getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void translateToButton(double arg0, double arg1, double arg2) {
        try {
            linkSite(8, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glTranslated")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void scaleToButton(double arg0, double arg1, double arg2) {
        try {
            linkSite(9, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glScaled")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void bindOutTextureAgain(TextureManager arg0, ResourceLocation arg1) {
        try {
            linkSite(10, bindTextureCallType(), 0, TextureManager.class, bindTextureMethodType(), "func_110577_a")
                    .getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static TextureManager getOutTextureManager(Minecraft arg0) {
        try {
            return (TextureManager) linkSite(11, textureManagerCallType(), 0, Minecraft.class,
                    textureManagerMethodType(), "func_110434_K").getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void rotateOut(double arg0, double arg1, double arg2, double arg3) {
        try {
            linkSite(12, fourDoublesType(), 1, GL11.class, fourDoublesType(), "glRotated")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void translateOutBack(double arg0, double arg1, double arg2) {
        try {
            linkSite(13, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glTranslated")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void drawOutTexture(RotatingKnob arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
        try {
            // Draws the 255 by 255 region at texture origin (0, 0), placed where the preceding
            // -offset translate has moved the origin.
            linkSite(14, drawCallType(), 0, RotatingKnob.class, drawMethodType(), "func_73729_b")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void translateOutForward(double arg0, double arg1, double arg2) {
        try {
            linkSite(15, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glTranslated")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void rotateOutBack(double arg0, double arg1, double arg2, double arg3) {
        try {
            linkSite(16, fourDoublesType(), 1, GL11.class, fourDoublesType(), "glRotated")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void bindInTexture(TextureManager arg0, ResourceLocation arg1) {
        try {
            linkSite(17, bindTextureCallType(), 0, TextureManager.class, bindTextureMethodType(), "func_110577_a")
                    .getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static TextureManager getInTextureManager(Minecraft arg0) {
        try {
            return (TextureManager) linkSite(18, textureManagerCallType(), 0, Minecraft.class,
                    textureManagerMethodType(), "func_110434_K").getTarget().invokeExact(arg0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void rotateIn(double arg0, double arg1, double arg2, double arg3) {
        try {
            linkSite(19, fourDoublesType(), 1, GL11.class, fourDoublesType(), "glRotated")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void scaleInner(double arg0, double arg1, double arg2) {
        try {
            linkSite(20, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glScaled")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void translateInBack(double arg0, double arg1, double arg2) {
        try {
            linkSite(21, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glTranslated")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void drawInTexture(RotatingKnob arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
        try {
            linkSite(22, drawCallType(), 0, RotatingKnob.class, drawMethodType(), "func_73729_b")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void translateInForward(double arg0, double arg1, double arg2) {
        try {
            linkSite(23, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glTranslated")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void unscaleInner(double arg0, double arg1, double arg2) {
        try {
            linkSite(24, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glScaled")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void rotateInBack(double arg0, double arg1, double arg2, double arg3) {
        try {
            linkSite(25, fourDoublesType(), 1, GL11.class, fourDoublesType(), "glRotated")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void dragButton(RotatingKnob arg0, Minecraft arg1, int arg2, int arg3) {
        try {
            linkSite(26, dragCallType(), 0, RotatingKnob.class, dragMethodType(), "func_146119_b")
                    .getTarget().invokeExact(arg0, arg1, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void unscaleButton(double arg0, double arg1, double arg2) {
        try {
            linkSite(27, threeDoublesType(), 1, GL11.class, threeDoublesType(), "glScaled")
                    .getTarget().invokeExact(arg0, arg1, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void popMatrix() {
        try {
            linkSite(28, voidType(), 1, GL11.class, voidType(), "glPopMatrix").getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void notifyWheel(Consumer arg0, int arg1) {
        try {
            // The three notify helpers link separate cells to the same accept(int) method.
            linkSite(29, acceptCallType(), 0, Consumer.class, oneIntType(), "accept").getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void notifyInner(Consumer arg0, int arg1) {
        try {
            linkSite(30, acceptCallType(), 0, Consumer.class, oneIntType(), "accept").getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void notifyOuter(Consumer arg0, int arg1) {
        try {
            linkSite(31, acceptCallType(), 0, Consumer.class, oneIntType(), "accept").getTarget().invokeExact(arg0, arg1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Links the call site in the given cell once through the bootstrap method;
    // kind is 1 for a static method of owner and 0 for an instance method.
    private static CallSite linkSite(int cell, MethodType callType, int kind, Class<?> owner, MethodType methodType,
                                     String name) {
        // Once a cell holds a Linkage, its site or stored error is reused without calling the
        // bootstrap again.
        Linkage linked = Linkage.cells.get(cell);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType: lookup, a name text, call type, kind, owner,
                // target method type and method name.
                linked = Linkage.keep(cell,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", callType, kind, owner,
                        methodType, name), null);
            } catch (LinkageError error) {
                // A failed link is cached too, so later calls through this cell throw the same
                // LinkageError and do not retry.
                linked = Linkage.keep(cell, null, error);
            }
        }
        // get throws any stored error; otherwise site has already checked that the value is a
        // CallSite.
        return (CallSite) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle itself, which every linkSite call shares.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up static method m on A with the bootstrapType signature.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Lookup failures become the matching LinkageError, so they are cached and
                // rethrown the same way as link failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class,
                MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType voidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Call types put the receiver first. The paired method types leave it out and match the target
     * method's own parameters.
     */
    private static MethodType bindTextureCallType() {
        Class<?>[] parameters = {TextureManager.class, ResourceLocation.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType bindTextureMethodType() {
        Class<?>[] parameters = {ResourceLocation.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType textureManagerCallType() {
        Class<?>[] parameters = {Minecraft.class};
        return MethodType.methodType(TextureManager.class, parameters);
    }

    private static MethodType textureManagerMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(TextureManager.class, parameters);
    }

    private static MethodType fourFloatsType() {
        Class<?>[] parameters = {float.class, float.class, float.class, float.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType oneIntType() {
        Class<?>[] parameters = {int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType fourIntsType() {
        Class<?>[] parameters = {int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType twoIntsType() {
        Class<?>[] parameters = {int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType threeDoublesType() {
        Class<?>[] parameters = {double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType fourDoublesType() {
        Class<?>[] parameters = {double.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType drawCallType() {
        Class<?>[] parameters = {RotatingKnob.class, int.class, int.class, int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType drawMethodType() {
        Class<?>[] parameters = {int.class, int.class, int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType dragCallType() {
        Class<?>[] parameters = {RotatingKnob.class, Minecraft.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType dragMethodType() {
        Class<?>[] parameters = {Minecraft.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType acceptCallType() {
        Class<?>[] parameters = {Consumer.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static final class Linkage {
        /**
         * One slot per cell number 0..31; a slot stays null until its first link attempt and is
         * not replaced once set.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(32);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first result when threads race. A losing thread's
            // Linkage is dropped, and each caller returns what the slot holds.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // Rethrows the same error instance on every call.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments go to the bootstrap in order; arguments[2] is the expected call
                // type.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // invokeExact needs the target type to equal the call type exactly, so a mismatch
                // fails here once, at link time.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already held as the cause is reused as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Used for any other reflective failure; the checks below replace it for access,
            // method and field lookups.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the inner cause if there is one, else the reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is unchecked and erased, so any Throwable, checked or not, leaves this
            // method unwrapped.
            throw (T) thrown;
        }
    }
}
