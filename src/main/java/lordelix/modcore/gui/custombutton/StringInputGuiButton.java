/*
 * Draws a Minecraft GUI button whose background is drawn as a left and a right half, with a label
 * colour that follows the enabled and hover state. The render method works out the hover state
 * from the mouse position. It then binds a texture, sets the colour and blending, draws both
 * halves, calls dragOver and draws the centred label, each through a small static helper. On first
 * use, each helper links its call by invoking a bootstrap method handle and checking the returned
 * call site. It stores either the site or the linkage error in its own slot of the shared Linkage
 * array, so later calls reuse it.
 */
package lordelix.modcore.gui.custombutton;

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
 * All button state lives in the inherited GuiButton fields; this class adds only static helpers
 * and their shared link cache.
 */
public class StringInputGuiButton extends GuiButton {

    /**
     * Default size is 150 by 20, so each background half is drawn 75 pixels wide.
     */
    public StringInputGuiButton(int id, int xPos, int yPos, String displayString) {
        super(id, xPos, yPos, 150, 20, displayString);
    }

    public StringInputGuiButton(int id, int xPos, int yPos, int width, int height, String displayString) {
        super(id, xPos, yPos, width, height, displayString);
    }

    /**
     * Runs on every frame the button is drawn; the background must be drawn before the label so
     * the text lands on top.
     */
    @Override
    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        FontRenderer fontrenderer = mc.field_71466_p;
        bindTexture(getTextureManager(mc), field_146122_a);
        setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // The hit box is half-open: with x 10 and width 150, mouseX 10 through 159 counts as
        // inside and 160 does not.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
        // Selects the texture row through v = 46 + hi * 20, so with hi at 0 both halves read from
        // row 46.
        int hi = 0;
        enableCap(GL11.GL_BLEND);
        // The blend factors are set twice; glBlendFunc sets colour and alpha together, so after
        // the next line both use 770 and 771.
        blendFuncSeparate(770, 771, 1, 0);
        blendFunc(770, 771);
        // Left half: draws the first width / 2 texture columns starting at u 0.
        drawButtonLeft(this, field_146128_h, field_146129_i, 0, 46 + hi *20, field_146120_f / 2, field_146121_g);
        // Right half starts at u = 200 - width / 2. With width 150 that is 125, so it reads
        // columns 125 to 199 and the two halves join the two outer edges of a 200-column strip.
        drawButtonRight(this, field_146128_h + field_146120_f / 2, field_146129_i, 200 - field_146120_f / 2, 46 + hi *20, field_146120_f / 2, field_146121_g);
        // Called after both halves and before the label, so anything it draws sits between them.
        dragOver(this, mc, mouseX, mouseY);
        // A non-zero packedFGColour wins over every state; otherwise disabled wins over hovered,
        // and the first value is kept when neither applies.
        int textColor = 14737632;
        if (packedFGColour != 0) {
            textColor = packedFGColour;
        } else if (!field_146124_l) {
            textColor = 10526880;
        } else if (field_146123_n) {
            textColor = 16777120;
        }
        // The label is centred on the button's middle column; with height 20, (20 - 8) / 2 puts
        // its top 6 pixels below the button top.
        drawCenteredString(this, fontrenderer, field_146126_j, field_146128_h + field_146120_f / 2, field_146129_i + (field_146121_g - 8) / 2, textColor);
    }

    // Each call below is linked once through the bootstrap method and cached in its own cell.
    private static void bindTexture(TextureManager mc, ResourceLocation resourceLocation) {
        // The cell is read without a lock, so two threads may both run the bootstrap. keep stores
        // only the first result, and both threads then use that one.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Flag 0 is passed where the call type has the receiver class as an extra leading
                // parameter over the target type. The third argument, bindTextureType, is the type
                // site checks the returned target against.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureTargetType(), "func_110577_a"), null);
            } catch (LinkageError error) {
                // A failed link is cached as well, so every later call rethrows the same error
                // without retrying.
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument and result types to match the target type exactly.
        // Here that is (TextureManager, ResourceLocation) returning void, or a
        // WrongMethodTypeException results.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(mc, resourceLocation);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw unchanged, checked exceptions included.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the bootstrap handle once and caches it in cell 1; every other helper calls this
     * before linking.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The lookup must match bootstrapType exactly, or findStatic throws.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError, so they
                // can be cached like any other link error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // get rethrows a cached error on every call, so a failed lookup also makes every helper's
        // link fail.
        return (MethodHandle) linked.get();
    }

    /**
     * Seven parameters in the same order as the arguments each helper passes to site after the
     * handle: lookup, name, call type, flag, owner class, target type, member name.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Call type: the receiver comes first, followed by the target's own parameters.
     */
    private static MethodType bindTextureType() {
        final Class<?>[] parameters = new Class<?>[]{TextureManager.class, ResourceLocation.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType bindTextureTargetType() {
        final Class<?>[] parameters = new Class<?>[]{ResourceLocation.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same link-and-cache pattern as bindTexture, using cell 2.
     */
    private static TextureManager getTextureManager(Minecraft mc) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getTextureManagerType(), 0, Minecraft.class, getTextureManagerTargetType(), "func_110434_K"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The cast gives invokeExact a static return type of TextureManager, which must match
            // the call site's type.
            return (TextureManager) ((CallSite) linked.get()).getTarget().invokeExact(mc);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getTextureManagerType() {
        final Class<?>[] parameters = new Class<?>[]{Minecraft.class};
        return MethodType.methodType(TextureManager.class, parameters);
    }
    private static MethodType getTextureManagerTargetType() {
        final Class<?>[] parameters = new Class<?>[]{};
        return MethodType.methodType(TextureManager.class, parameters);
    }

    private static void setColor(float r, float g, float b, float a) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // GL11 is the owner here and flag 1 is passed, so the same type serves as both
                // call type and target type.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setColorType(), 1, GL11.class, setColorType(), "glColor4f"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(r, g, b, a);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setColorType() {
        final Class<?>[] parameters = new Class<?>[]{float.class, float.class, float.class, float.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 4; static GL11 target, so the call type and target type are the same.
     */
    private static void enableCap(int cap) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", enableCapType(), 1, GL11.class, enableCapType(), "glEnable"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(cap);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType enableCapType() {
        final Class<?>[] parameters = new Class<?>[]{int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // Static target on OpenGlHelper, linked like the GL11 helpers.
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", blendFuncSeparateType(), 1, OpenGlHelper.class, blendFuncSeparateType(), "func_148821_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(srcRgb, dstRgb, srcAlpha, dstAlpha);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType blendFuncSeparateType() {
        final Class<?>[] parameters = new Class<?>[]{int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void blendFunc(int sFactor, int dFactor) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // Cell 6; same static pattern, with two int factors.
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", blendFuncType(), 1, GL11.class, blendFuncType(), "glBlendFunc"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(sFactor, dFactor);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType blendFuncType() {
        final Class<?>[] parameters = new Class<?>[]{int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links the same member as drawButtonRight but keeps its own cell, 7, so the two are linked
     * and cached separately.
     */
    private static void drawButtonLeft(StringInputGuiButton stringInputGuiButton, int x, int y, int tile, int v, int w,int h) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawButtonType(), 0, StringInputGuiButton.class, drawButtonTargetType(), "func_73729_b"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(stringInputGuiButton, x, y, tile, v, w, h);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by both draw helpers; the button comes first as the receiver.
     */
    private static MethodType drawButtonType() {
        final Class<?>[] parameters = new Class<?>[]{StringInputGuiButton.class, int.class, int.class, int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType drawButtonTargetType() {
        final Class<?>[] parameters = new Class<?>[]{int.class, int.class, int.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void drawButtonRight(StringInputGuiButton stringInputGuiButton, int x, int y, int tile, int v, int w,int h) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                // Cell 8; same member and types as cell 7.
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawButtonType(), 0, StringInputGuiButton.class, drawButtonTargetType(), "func_73729_b"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(stringInputGuiButton, x, y, tile, v, w, h);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9; the button is the receiver, followed by the client instance and the mouse position.
     */
    private static void dragOver(StringInputGuiButton stringInputGuiButton, Minecraft mc, int mouseX, int mouseY) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", dragOverType(), 0, StringInputGuiButton.class, dragOverTargetType(), "func_146119_b"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(stringInputGuiButton, mc, mouseX, mouseY);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType dragOverType() {
        final Class<?>[] parameters = new Class<?>[]{StringInputGuiButton.class, Minecraft.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType dragOverTargetType() {
        final Class<?>[] parameters = new Class<?>[]{Minecraft.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 10, the last index of the 11-slot array.
     */
    private static void drawCenteredString(StringInputGuiButton stringInputGuiButton, FontRenderer fontRenderer, String s, int x, int y, int color) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", drawCenteredStringType(), 0, StringInputGuiButton.class, drawCenteredStringTargetType(), "func_73732_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(stringInputGuiButton, fontRenderer, s, x, y, color);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType drawCenteredStringType() {
        final Class<?>[] parameters = new Class<?>[]{StringInputGuiButton.class, FontRenderer.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType drawCenteredStringTargetType() {
        final Class<?>[] parameters = new Class<?>[]{FontRenderer.class, String.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds one link result: a value, or the error to rethrow in its place.
     */
    private static final class Linkage {
        /**
         * One slot per index 0 to 10; a new helper needs its own index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(11);
        final Object value;
        /**
         * keep always gets either a value with a null error or a null value with an error, and get
         * relies on this to pick which one to return.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so the first stored result wins; the return
         * value is re-read so losing threads get the winner.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        /**
         * Runs the bootstrap with the given arguments and accepts only a CallSite whose target
         * type equals the call type passed third.
         */
        static Object site(MethodHandle bor, Object... drifter) {
            try {
                final Object made = bor.invokeWithArguments(drifter);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // drifter[2] is the call type each helper passes, so a target of a different shape
                // is rejected here rather than at invokeExact.
                if (!((CallSite) made).getTarget().type().equals(drifter[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Needs a handle whose first parameter is a Lookup and that takes at least two parameters.
         * The result goes through an identity handle of the class given third, so a value of a
         * different type fails there.
         */
        static Object constant(MethodHandle bor, Object... drifter) {
            try {
                if (bor.type().parameterCount() < 2 || bor.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) drifter[2]).invoke(bor.invokeWithArguments(drifter));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns the cause itself when it is already a LinkageError; otherwise builds a
         * LinkageError that matches the reflective exception type.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return ((LinkageError) exception.getCause());
            }
            // default error when no more specific one applies
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            // These exception types do not overlap, so at most one of the three replacements
            // applies.
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            // Chains the underlying cause, or the exception itself when it has no cause.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * T is erased, so the cast is unchecked and the original throwable, checked or not, is
         * thrown as is. The RuntimeException return type only lets callers write throw, and this
         * method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw ((T) thrown);
        }
    }
}
