/*
 * Draws and drives a two-ring rotary GUI knob. The outer ring steps through five fixed angles, and
 * the inner ring turns in 18-degree steps. Wheel input (doWheel) and clicks (func_146116_c) pick a
 * ring by the squared distance from the knob's centre, update OutValIndex or inAngle, and report
 * the change through the matching Consumer. func_146112_a reads those same two fields each frame
 * to rotate and draw both ring textures about the centre. Every GL, texture, drawing and callback
 * call goes through a static helper that links its target once through the nested Linkage cache
 * and then invokes the cached call site.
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
 * A GuiButton whose field_146128_h/field_146129_i point is treated as the knob's centre, not its
 * corner, by both the hit tests and the drawing transforms.
 */
public class HeadingKnob extends GuiButton implements IdoWheel {
    /**
     * Ratio of inner to outer ring radius, 80 / 124 ≈ 0.645, set in the static block. Squared (≈
     * 0.416), it shrinks the outer hit area to the inner one.
     */
    public static double kd;
    /**
     * InSize and OutSize only feed kd within this class.
     */
    public static int InSize;
    public static int OutSize;
    /**
     * Half of the 255-unit texture square (127.5), used to shift each quad so it rotates about its
     * own middle rather than its corner.
     */
    public static double offset;
    protected static final ResourceLocation buttonTexturesIn;
    protected static final ResourceLocation buttonTexturesOut;
    /**
     * The five outer-ring angles in degrees, indexed by OutValIndex.
     */
    private static final int[] valuesAngle;
    private final int size;
    /**
     * scale maps the 255-unit texture square onto size pixels, and scale1 undoes it after drawing.
     * For example, size 51 gives scale 0.2 and scale1 5.0.
     */
    private final double scale;
    private final double scale1;
    /**
     * Inner ring rotation in degrees, changed by multiples of 18 and reduced with % 360. Java's
     * remainder keeps the sign, so one step down from 0 gives -18, and 342 + 18 gives 0.
     */
    private int inAngle;
    /**
     * Callbacks for outer-ring index changes and inner-ring step changes respectively. They are
     * invoked through the notify helpers, never directly.
     */
    private final Consumer onValueChangeOut;
    private final Consumer onValueChangeIn;

    /**
     * Outer ring position. Both setters clamp it to 0..4 so it can index valuesAngle.
     */
    private int OutValIndex;

    /**
     * Width and height both become size. The inner ring starts at angle 0, and the initial index
     * is stored exactly as passed.
     */
    public HeadingKnob(int id, int x, int y, int size, int OutValIndex , Consumer onValueChangeOut, Consumer onValueChangeIn) {
        super(id, x, y, size, size, "");
        this.inAngle = 0;
        this.size = size;
        this.scale = size / 255.0;
        this.scale1 = 1 / scale;
        this.OutValIndex = OutValIndex;
        this.onValueChangeOut = onValueChangeOut;
        this.onValueChangeIn = onValueChangeIn;
    }

    /**
     * Precondition: value must lie in 0..4, the length of valuesAngle, or the array access throws.
     */
    private int getKnobValueAngle(int value) {
        return HeadingKnob.valuesAngle[value];
    }

    /**
     * Adds a relative step, then clamps. For example, 4 + 1 = 5 is pulled back to 4 and 0 - 1
     * becomes 0, so turning past either end stays at the end.
     */
    private void addOutValIndex(int i) {
        this.OutValIndex += i;
        if (this.OutValIndex < 0) {
            this.OutValIndex = 0;
        } else if (5 <= this.OutValIndex) {
            this.OutValIndex = 4;
        }
    }

    /**
     * Same clamp for an absolute value: -3 becomes 0 and 9 becomes 4. Unlike the input paths, it
     * fires no callback.
     */
    public void setOutValIndex(int i) {
        this.OutValIndex = i;
        if (this.OutValIndex < 0) {
            this.OutValIndex = 0;
        } else if (5 <= this.OutValIndex) {
            this.OutValIndex = 4;
        }
    }

    /**
     * Renders both rings for this frame; all transforms are bracketed by the push here and the pop
     * at the end so nothing leaks to other widgets.
     */
    public void func_146112_a(final Minecraft mc, final int mouseX, final int mouseY) {
        pushMatrix();
        final FontRenderer fontrenderer = mc.field_71466_p;
        final TextureManager manager = getTextureManager(mc);
        bindOutTexture(manager, HeadingKnob.buttonTexturesOut);
        // Opaque white colour, so the textures draw in their own colours.
        setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // The hover flag uses a square from centre minus size to centre plus size on each axis.
        // With centre (100, 100) and size 40, x and y must both lie in 60..139.
        this.field_146123_n = (mouseX >= this.field_146128_h - this.size && mouseY >= this.field_146129_i - this.size && mouseX < this.field_146128_h + this.size && mouseY < this.field_146129_i + this.size);
        // Enables GL capability 3042, then sets blend factors: first separately for colour and
        // alpha through OpenGlHelper, then for both at once with glBlendFunc.
        enableGl(3042);
        blendFuncSeparate(770, 771, 1, 0);
        blendFunc(770, 771);
        // Moves the origin to the knob centre, then scales so the 255-unit texture square spans
        // size pixels. Later rotations therefore turn about the centre.
        translateToButton(this.field_146128_h, this.field_146129_i, 0.0D);
        scaleToKnob(this.scale, this.scale, this.scale);
        final TextureManager knobManager = getTextureManagerLater(mc);

        bindOutTextureLater(knobManager, HeadingKnob.buttonTexturesOut);

        // Outer angle from the clamped index, e.g. index 3 gives 30 degrees.
        int outKnobAngle = getKnobValueAngle(this.OutValIndex);

        // Rotates about the z axis, then shifts by -127.5 on x and y so the 255 x 255 quad drawn
        // at the origin is centred on the rotation point. The two calls after the draw undo these
        // in reverse order so the inner ring starts from the same centred, scaled frame.
        rotateOutKnob(outKnobAngle, 0.0, 0.0, 1.0);
        translateOutKnob(-HeadingKnob.offset, -HeadingKnob.offset, 0.0);
        drawOutKnob(this, 0, 0, 0, 0, 255, 255);
        translateBackOut(HeadingKnob.offset, HeadingKnob.offset, 0.0);
        rotateBackOut(-outKnobAngle, 0.0, 0.0, 1.0);
        // The inner ring repeats the outer sequence with its own texture and inAngle, and is drawn
        // second, over the outer ring.
        bindInTexture(getTextureManagerIn(mc), HeadingKnob.buttonTexturesIn);
        rotateInKnob(this.inAngle, 0.0, 0.0, 1.0);
        translateInKnob(-HeadingKnob.offset, -HeadingKnob.offset, 0.0);
        drawInKnob(this, 0, 0, 0, 0, 255, 255);
        translateBackIn(HeadingKnob.offset, HeadingKnob.offset, 0.0);

        rotateBackIn(-this.inAngle, 0.0, 0.0, 1.0);
        // func_146119_b runs with the mouse position after both rings, while still in the scaled
        // frame.
        drawOverlay(this, mc, mouseX, mouseY);
        // Undoes the scale before popping the matrix pushed at the start.
        scaleBack(this.scale1, this.scale1, this.scale1);
        popMatrix();
    }

    /**
     * Acts only when field_146124_l is set, dWheel is nonzero, and the mouse lies strictly inside
     * the circle of radius size/2 about the centre. For example, size 40 gives outrange 400 and
     * inrange ≈ 166.5, an inner radius of about 12.9 px.
     */
    @Override
    public void doWheel(final int mouseX, final int mouseY, int dWheel) {
        if (this.field_146124_l) {
            final double dx = this.field_146128_h - mouseX;
            final double dy = this.field_146129_i - mouseY;
            final double dxy2 = dx * dx + dy * dy;
            final double outrange = this.size * this.size * 0.5 * 0.5;
            final double inrange = outrange * HeadingKnob.kd * HeadingKnob.kd;
            if (dWheel != 0 && dxy2 < outrange) {
                if (dxy2 < inrange) {
                    // Integer division by 120 truncates, and cubing keeps the sign while growing
                    // fast. So 120 gives 1 (18°), 240 gives 8 (144°) and -120 gives -18°. A delta
                    // below 120 in size gives 0: the angle stays, but the callback still gets 0.
                    // The callback receives the cubed step, not the angle.
                    dWheel /= 120;
                    dWheel = dWheel * dWheel * dWheel;
                    this.inAngle += dWheel * 18;
                    this.inAngle %= 360;
                    this.notifyInChange(this.onValueChangeIn, dWheel);
                } else {
                    // Only the direction of the wheel counts for the outer ring: any delta moves
                    // one index. The callback gets the clamped index even when clamping left it
                    // unchanged.
                    if (dWheel < 0) {
                        dWheel = -1;
                    } else {
                        dWheel = 1;
                    }
                    this.addOutValIndex(dWheel);
                    this.notifyOutChange(this.onValueChangeOut, this.OutValIndex);
                }
            }
        }
    }

    /**
     * Returns true, and applies a change, only when field_146124_l and field_146125_m are set and
     * the mouse is inside the outer circle. The direction comes from the side: dx > 0 (left of
     * centre) gives -1, and on or right of the centre line gives +1. The inner ring turns ±18°
     * with the callback getting ±1; the outer ring steps its index and reports it.
     */
    public boolean func_146116_c(final Minecraft mc, final int mouseX, final int mouseY) {
        final double dx = this.field_146128_h - mouseX;
        final double dy = this.field_146129_i - mouseY;
        final double dxy2 = dx * dx + dy * dy;
        final double outrange = this.size * this.size * 0.5 * 0.5;
        final boolean ret = this.field_146124_l && this.field_146125_m && dxy2 < outrange;
        if (ret) {
            final double inrange = outrange * HeadingKnob.kd * HeadingKnob.kd;
            int dWheel;
            if (0.0 < dx) {
                dWheel = -1;
            } else {
                dWheel = 1;
            }
            if (dxy2 < inrange) {
                this.inAngle += dWheel * 18;
                this.inAngle %= 360;
                this.notifyInChangeFromClick(this.onValueChangeIn, dWheel);
            } else {
                this.addOutValIndex(dWheel);
                this.notifyOutChangeFromClick(this.onValueChangeOut, this.OutValIndex);
            }
        }
        return ret;
    }

    static {
        HeadingKnob.OutSize = 124;
        HeadingKnob.InSize = 80;
        HeadingKnob.offset = 127.5;
        HeadingKnob.kd = HeadingKnob.InSize / (double) HeadingKnob.OutSize;
        buttonTexturesIn = new ResourceLocation("lordelix", "textures/gui/Autopilot_panel_Heading.png");
        buttonTexturesOut = new ResourceLocation("lordelix", "textures/gui/Autopilot_panel_Bank.png");
        valuesAngle = new int[]{-60, -30, 0, 30, 60};
    }

    // Caches each lazily bootstrapped call site (or its linkage error) in its own cell.
    private static final class Linkage {
        /**
         * One slot per call helper, 31 in all, each helper using a fixed index 0..30. A null slot
         * means the helper has not linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * Holds the linked CallSite or MethodHandle, or, after a failed attempt, the LinkageError.
         * Each helper stores exactly one of the two.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty slot. If two threads link at once, both may do
         * the work, but both return whichever entry landed first, so all callers share one result.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * Rethrows a cached error, so a failed link fails the same way on every later call instead
         * of being retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with arguments in order. It then requires a CallSite whose target
         * type equals arguments[2], the call type, because the callers use invokeExact, which
         * needs an exact type match. Errors pass through unchanged; other throwables are wrapped
         * in BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError. A LinkageError cause is
         * returned as is. Otherwise the default is IncompatibleClassChangeError, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching exception
         * type. For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
         * carrying the same message, with that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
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
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so the throwable is rethrown unchanged, checked or not. The
         * RuntimeException return type lets callers write throw Linkage.pass(t), so exceptions
         * from invokeExact escape unwrapped.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T)thrown;
        }

        static {
            // Size 31 covers slot indexes 0..30 used by the helpers.
            cells = new AtomicReferenceArray<Linkage>(31);
        }
    }
    /**
     * Every call helper follows this pattern. It reads its slot; if empty, it links through site
     * and keep, caching the LinkageError instead if linking fails; then it invokeExacts the
     * target. The bootstrap arguments are lookup, name text, call type, an int flag, owner class,
     * target type and target name. Here GL11 and OpenGlHelper targets pass 1 with equal call and
     * target types, while receiver calls pass 0 and prepend the receiver to the call type. This
     * helper uses slot 0 for GL11.glPushMatrix.
     */
    private static void pushMatrix() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgs(), 1, GL11.class, voidNoArgs(), "glPushMatrix"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Finds static method m on A with the bootstrapType signature and caches it in slot 1.
     * Reflective failures are converted through failure and cached, so every later helper link
     * rethrows that same error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    /**
     * The seven parameter types match, in order, the seven arguments each helper passes after the
     * handle, with CallSite as the return type.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class };
        return MethodType.methodType(CallSite.class, parameters);
    }
    /**
     * ()V, used as both call and target type for the no-argument GL11 calls.
     */
    private static MethodType voidNoArgs() {
        final Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 2 is TextureManager.func_110577_a. The manager is the receiver, so the call type
     * (TextureManager, ResourceLocation)V is longer than the target type (ResourceLocation)V.
     */
    private static void bindOutTexture(TextureManager manager, ResourceLocation texture) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidTextureManagerResource(), 0, TextureManager.class, voidResource(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(manager, texture);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Call type for the texture-binding helpers, with the receiver first.
     */
    private static MethodType voidTextureManagerResource() {
        final Class<?>[] parameters = { TextureManager.class, ResourceLocation.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Target type of the binding method without its receiver.
     */
    private static MethodType voidResource() {
        final Class<?>[] parameters = { ResourceLocation.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 3 is Minecraft.func_110434_K. The TextureManager cast on the result is needed because
     * invokeExact checks the declared return type as well as the arguments.
     */
    private static TextureManager getTextureManager(Minecraft mc) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", textureManagerMinecraft(), 0, Minecraft.class, textureManagerNoArgs(), "func_110434_K"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (TextureManager)((CallSite)linked.get()).getTarget().invokeExact(mc);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Call type: Minecraft receiver in, TextureManager out.
     */
    private static MethodType textureManagerMinecraft() {
        final Class<?>[] parameters = { Minecraft.class };
        return MethodType.methodType(TextureManager.class, parameters);
    }
    private static MethodType textureManagerNoArgs() {
        final Class<?>[] parameters = new Class<?>[0];
        return MethodType.methodType(TextureManager.class, parameters);
    }
    /**
     * Slot 4 is GL11.glColor4f with four float arguments.
     */
    private static void setColor(float red, float green, float blue, float alpha) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourFloats(), 1, GL11.class, voidFourFloats(), "glColor4f"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(red, green, blue, alpha);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidFourFloats() {
        final Class<?>[] parameters = { Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 5 is GL11.glEnable with one int.
     */
    private static void enableGl(int cap) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidInt(), 1, GL11.class, voidInt(), "glEnable"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(cap);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidInt() {
        final Class<?>[] parameters = { Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 6 is OpenGlHelper.func_148821_a with four ints.
     */
    private static void blendFuncSeparate(int src, int dst, int srcAlpha, int dstAlpha) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourInts(), 1, OpenGlHelper.class, voidFourInts(), "func_148821_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(src, dst, srcAlpha, dstAlpha);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidFourInts() {
        final Class<?>[] parameters = { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 7 is GL11.glBlendFunc with two ints.
     */
    private static void blendFunc(int src, int dst) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidTwoInts(), 1, GL11.class, voidTwoInts(), "glBlendFunc"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(src, dst);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidTwoInts() {
        final Class<?>[] parameters = { Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 8 is GL11.glTranslated. The other translate helpers link the same target in their own
     * slots, so each call point is linked and cached separately.
     */
    private static void translateToButton(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    private static MethodType voidThreeDoubles() {
        final Class<?>[] parameters = { Double.TYPE, Double.TYPE, Double.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 9 is GL11.glScaled for the initial scale; scaleBack has its own slot.
     */
    private static void scaleToKnob(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glScaled"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 10 binds the same method as slot 2 for the second bind made after the transforms.
     */
    private static void bindOutTextureLater(TextureManager manager, ResourceLocation texture) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidTextureManagerResource(), 0, TextureManager.class, voidResource(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(manager, texture);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 11 is a second link of Minecraft.func_110434_K, used after the scale.
     */
    private static TextureManager getTextureManagerLater(Minecraft mc) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", textureManagerMinecraft(), 0, Minecraft.class, textureManagerNoArgs(), "func_110434_K"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (TextureManager)((CallSite)linked.get()).getTarget().invokeExact(mc);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 12 is GL11.glRotated. The int angle is cast to double because the linked type takes
     * four doubles, and invokeExact would reject an int.
     */
    private static void rotateOutKnob(int outKnobAngle, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourDoubles(), 1, GL11.class, voidFourDoubles(), "glRotated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact((double)outKnobAngle, x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Four doubles: angle and the x, y, z axis components.
     */
    private static MethodType voidFourDoubles() {
        final Class<?>[] parameters = { Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 13 holds the shift by -offset before the outer draw.
     */
    private static void translateOutKnob(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 14 calls func_73729_b on the given knob with a 255 x 255 region at the origin. Note the
     * HeadingKnob receiver at the front of the call type.
     */
    private static void drawOutKnob(HeadingKnob headingKnob, int x, int y, int textureX, int textureY, int width, int height) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidKnobSixInts(), 0, HeadingKnob.class, voidSixInts(), "func_73729_b"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(headingKnob, x, y, textureX, textureY, width, height);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Call type with the knob receiver first.
     */
    private static MethodType voidKnobSixInts() {
        final Class<?>[] parameters = { HeadingKnob.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Target type with the six ints only.
     */
    private static MethodType voidSixInts() {
        final Class<?>[] parameters = { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 15 holds the shift back by +offset after the outer draw.
     */
    private static void translateBackOut(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 16 undoes the outer rotation with the negated angle, again cast to double.
     */
    private static void rotateBackOut(int angle, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourDoubles(), 1, GL11.class, voidFourDoubles(), "glRotated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact((double)angle, x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 17 binds the inner texture.
     */
    private static void bindInTexture(TextureManager manager, ResourceLocation texture) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidTextureManagerResource(), 0, TextureManager.class, voidResource(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(manager, texture);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 18 fetches the manager for the inner texture bind.
     */
    private static TextureManager getTextureManagerIn(Minecraft mc) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", textureManagerMinecraft(), 0, Minecraft.class, textureManagerNoArgs(), "func_110434_K"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (TextureManager)((CallSite)linked.get()).getTarget().invokeExact(mc);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 19 rotates by inAngle, which may be negative.
     */
    private static void rotateInKnob(int inAngle, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourDoubles(), 1, GL11.class, voidFourDoubles(), "glRotated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact((double)inAngle, x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 20 holds the shift by -offset before the inner draw.
     */
    private static void translateInKnob(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 21 draws the inner quad with the same region as the outer one.
     */
    private static void drawInKnob(HeadingKnob headingKnob, int x, int y, int textureX, int textureY, int width, int height) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidKnobSixInts(), 0, HeadingKnob.class, voidSixInts(), "func_73729_b"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(headingKnob, x, y, textureX, textureY, width, height);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 22 holds the shift back after the inner draw.
     */
    private static void translateBackIn(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 23 undoes the inner rotation.
     */
    private static void rotateBackIn(int angle, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidFourDoubles(), 1, GL11.class, voidFourDoubles(), "glRotated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact((double)angle, x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 24 calls func_146119_b on the knob with the Minecraft instance and mouse position.
     */
    private static void drawOverlay(HeadingKnob headingKnob, Minecraft mc, int mouseX, int mouseY) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidKnobMinecraftTwoInts(), 0, HeadingKnob.class, voidMinecraftTwoInts(), "func_146119_b"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(headingKnob, mc, mouseX, mouseY);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Call type with the knob receiver prepended.
     */
    private static MethodType voidKnobMinecraftTwoInts() {
        final Class<?>[] parameters = { HeadingKnob.class, Minecraft.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    private static MethodType voidMinecraftTwoInts() {
        final Class<?>[] parameters = { Minecraft.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 25 applies the inverse scale, e.g. 5.0 after 0.2.
     */
    private static void scaleBack(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidThreeDoubles(), 1, GL11.class, voidThreeDoubles(), "glScaled"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 26 is GL11.glPopMatrix, which must pair with the push made at the start of drawing.
     */
    private static void popMatrix() {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidNoArgs(), 1, GL11.class, voidNoArgs(), "glPopMatrix"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 27 calls Consumer.accept(int) with the inner step. This and the other three notify
     * helpers are instance methods, yet use only their arguments, and each links its own slot
     * (27..30).
     */
    private void notifyInChange(Consumer consumer, int value) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidConsumerInt(), 0, Consumer.class, voidInt(), "accept"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(consumer, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Call type with the Consumer receiver first and one int.
     */
    private static MethodType voidConsumerInt() {
        final Class<?>[] parameters = { Consumer.class, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    /**
     * Slot 28 reports the outer index after a wheel step.
     */
    private void notifyOutChange(Consumer consumer, int value) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidConsumerInt(), 0, Consumer.class, voidInt(), "accept"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(consumer, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 29 reports the inner step ±1 after a click.
     */
    private void notifyInChangeFromClick(Consumer consumer, int value) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidConsumerInt(), 0, Consumer.class, voidInt(), "accept"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(consumer, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    /**
     * Slot 30 reports the outer index after a click.
     */
    private void notifyOutChangeFromClick(Consumer consumer, int value) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", voidConsumerInt(), 0, Consumer.class, voidInt(), "accept"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(consumer, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

}
