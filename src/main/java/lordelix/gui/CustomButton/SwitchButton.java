/*
 * Draws a button from a 95 by 61 region of one texture, scaled so its width equals the size given
 * to the constructor, and records each frame whether the mouse lies inside it. Each call into
 * Minecraft, OpenGlHelper, GL11 or this button's inherited methods goes through a private static
 * helper that obtains a CallSite from the handle for A.m on first use and invokes its target with
 * invokeExact. Helpers share the Linkage.cells array, one fixed slot each, plus slot 1 for the
 * bootstrap handle itself. The render method must run its steps in order: bind texture and colour,
 * test the mouse, enable blending, translate and scale, draw, undo the scale and translate, then
 * call func_146119_b.
 */
package lordelix.gui.CustomButton;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class SwitchButton extends GuiButton {

    private final int size;
    /**
     * Ratio of the requested size to the texture width of 95; for example size 190 gives 2.0, so
     * the 95-pixel texture is drawn 190 wide.
     */
    private final double scale;
    /**
     * Reciprocal of scale, used to undo the glScaled call after drawing; size 190 gives 0.5, and
     * size 0 gives a scale of 0 and positive infinity here.
     */
    private final double scale1;

    protected static final ResourceLocation btSwitch = new ResourceLocation("lordelix" + ":textures/gui/Switcher.png");

    public SwitchButton(int id, int x, int y, int size) {
        // 95 and 61 passed here are replaced just below by the scaled values.
        super(id, x, y, 95, 61, "");

        this.size = size;
        scale = size / 95d;
        scale1 = 1 / scale;
        this.field_146120_f = this.size;
        // Height keeps the texture's aspect ratio and truncates; size 50 gives 61 * 50 / 95 =
        // 32.1, stored as 32.
        this.field_146121_g = (int) (61 * scale);
    }

    @Override
    public void func_191745_a(Minecraft mc, int x, int y, float partialTicks) {
        bindTexture(getTextureManager(mc), btSwitch);
        glColor4f(1, 1, 1, 1);

        // Half-open bounds test on the mouse coordinates passed in: the left and top edges count
        // as inside, but x equal to field_146128_h + field_146120_f is outside.
        this.field_146123_n = (x >= this.field_146128_h && y >= this.field_146129_i && x < this.field_146128_h + this.field_146120_f && y < this.field_146129_i + this.field_146121_g);

        glEnable(GL11.GL_BLEND);
        blendFuncSeparate(770, 771, 1, 0);
        glBlendFunc(770, 771);
        // Translating first and scaling second makes drawing at 0,0 in unscaled texture pixels
        // land at the button origin at the scaled size.
        glTranslated(this.field_146128_h, this.field_146129_i, 0);
        glScaled(scale, scale, scale);
        drawTexturedRect(this, 0, 0, 0, 0, 95, 61);
        // Undoing in reverse order, reciprocal scale and then the negated translation, returns the
        // matrix to its earlier state so later GUI drawing is not shifted or scaled.
        glScaledAgain(scale1, scale1, scale1);
        glTranslatedBack(-this.field_146128_h, -this.field_146129_i, 0);

        // Runs after the transform is restored, with the same mouse coordinates used for the
        // bounds test.
        callSwitchAction(this, mc, x, y);
    }

    // Each call below is linked lazily through A.m; the call site, or the linkage error, is cached in its own cell.
    // TextureManager
    private static void bindTexture(TextureManager manager, ResourceLocation resourceLocation) {
        // A null slot means linking was never attempted; a filled slot holds either a CallSite or
        // the error from linking, and neither is ever replaced.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The int argument is 0 here and in other helpers whose call type prepends the
                // receiver to the target type; GL helpers pass 1 and use identical call and target
                // types. If bootstrap() itself throws its cached LinkageError, that error is
                // caught below and stored in slot 0 too.
                linked = Linkage.keep(0, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureTargetType(), "func_110577_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // get() rethrows a cached linking error on every call; invokeExact needs the argument and
        // void return types to match bindTextureType exactly.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(manager, resourceLocation);
        } catch (Throwable t) {
            // pass rethrows the original throwable unchanged, checked exceptions included; the
            // throw keyword only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }
    private static MethodType bootstrapType() {
        // Parameter order must match the argument list every helper hands to Linkage.link: lookup,
        // name, call type, int, owner class, target type, target name.
        return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class});
    }
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Slot 1 is shared by all helpers, so A.m is looked up once no matter which helper
                // runs first.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException t) {
                // Reflective failures are turned into a LinkageError so get() can rethrow them
                // unchecked.
                linked = Linkage.keep(1, null, Linkage.failure(t));
            } catch (LinkageError t) {
                linked = Linkage.keep(1, null, t);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bindTextureType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{TextureManager.class, ResourceLocation.class});
    }
    private static MethodType bindTextureTargetType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{ResourceLocation.class});
    }
    // Minecraft
    private static TextureManager getTextureManager(Minecraft minecraft) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", getTextureManagerType(), 0, Minecraft.class, getTextureManagerTargetType(), "func_110434_K"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The cast gives invokeExact the return type TextureManager; without it the symbolic
            // type would return Object, differ from getTextureManagerType, and invokeExact would
            // throw WrongMethodTypeException.
            return (TextureManager) ((CallSite) linked.get()).getTarget().invokeExact(minecraft);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType getTextureManagerType() {
        return MethodType.methodType(TextureManager.class, new Class<?>[]{Minecraft.class});
    }
    private static MethodType getTextureManagerTargetType() {
        return MethodType.methodType(TextureManager.class, new Class<?>[]{});
    }
    // GL11
    // glColor4f
    private static void glColor4f(float i, float i2, float i3, float i4) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Static GL call, so colorType serves as both the call type and the target type.
                linked = Linkage.keep(3, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", colorType(), 1, GL11.class, colorType(), "glColor4f"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i, i2, i3, i4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType colorType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{float.class, float.class, float.class, float.class});
    }
    // glEnable
    private static void glEnable(int i) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", glEnableType(), 1, GL11.class, glEnableType(), "glEnable"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType glEnableType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Integer.TYPE});
    }
    // OpenGlHelper
    // func_148821_a
    private static void blendFuncSeparate(int i, int i2, int i3, int i4) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // Same pattern as the GL11 helpers but with OpenGlHelper as the owner class.
                linked = Linkage.keep(5, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", blendFuncSeparateType(), 1, OpenGlHelper.class, blendFuncSeparateType(), "func_148821_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i, i2, i3, i4);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType blendFuncSeparateType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    }
    // glBlendFunc
    private static void glBlendFunc(int i, int i2) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", glBlendFuncType(), 1, GL11.class, glBlendFuncType(), "glBlendFunc"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i, i2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType glBlendFuncType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Integer.TYPE, Integer.TYPE});
    }
    // glTranslated
    private static void glTranslated(double v, double i2, double i3) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", translateType(), 1, GL11.class, translateType(), "glTranslated"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(v, i2, i3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType translateType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Double.TYPE, Double.TYPE, Double.TYPE});
    }
    // glScaled
    private static void glScaled(double i, double i2, double i3) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                // translateType is reused because glScaled takes the same three doubles and
                // returns void.
                linked = Linkage.keep(8, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", translateType(), 1, GL11.class, translateType(), "glScaled"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i, i2, i3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    // func_73729_b
    private static void drawTexturedRect(SwitchButton ref, int x, int y, int u, int v, int w, int h) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                // The receiver is this button and SwitchButton is the owner, so the inherited
                // func_73729_b is reached through the button instance.
                linked = Linkage.keep(9, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", drawTexturedRectType(), 0, SwitchButton.class, drawTexturedRectTargetType(), "func_73729_b"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ref, x, y, u, v, w, h);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType drawTexturedRectType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{SwitchButton.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    }
    private static MethodType drawTexturedRectTargetType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
    }
    // glScaled
    private static void glScaledAgain(double i, double i2, double i3) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                // Links the same GL method as glScaled but caches it in its own slot 10, so the
                // two helpers link and fail independently.
                linked = Linkage.keep(10, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", translateType(), 1, GL11.class, translateType(), "glScaled"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(i, i2, i3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    // glTranslated
    private static void glTranslatedBack(double v, double i2, double i3) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", translateType(), 1, GL11.class, translateType(), "glTranslated"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(v, i2, i3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    // SwitchButton
    //  func_146119_b
    private static void callSwitchAction(SwitchButton ref, Minecraft mc, int x, int y) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                // Slot 12 is the highest index in the 13-slot array.
                linked = Linkage.keep(12, Linkage.link(bootstrap(), MethodHandles.lookup(), "no mName method", callSwitchActionType(), 0, SwitchButton.class, callSwitchActionTargetType(), "func_146119_b"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(ref, mc, x, y);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType callSwitchActionType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{SwitchButton.class, Minecraft.class, Integer.TYPE, Integer.TYPE});
    }
    private static MethodType callSwitchActionTargetType() {
        return MethodType.methodType(Void.TYPE, new Class<?>[]{Minecraft.class, Integer.TYPE, Integer.TYPE});
    }
    /**
     * One immutable cached linking result: either a value or the LinkageError raised while
     * producing it.
     */
    private static final class Linkage {
        /**
         * Size 13 covers slots 0 to 12; a new helper needs an unused index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        final Object value;
        final LinkageError error;

        static Linkage keep(int i, Object v, LinkageError l) {
            // compareAndSet stores only into an empty slot; if another thread filled it first,
            // that thread's result is returned instead, so every caller of a slot sees one shared
            // result.
            cells.compareAndSet(i, null, new Linkage(v, l));
            return cells.get(i);
        }
        Object get() {
            // A failed link is never retried; the same error object is thrown on each call.
            if(error != null)
                throw error;
            return value;
        }

        static Object link(MethodHandle bootstrap, Object... args) {
            try {
                // args[0] is the lookup, args[1] the name and args[2] the call type, followed by
                // the remaining bootstrap arguments in bootstrapType order.
                Object site = bootstrap.invokeWithArguments(args);

                if(!(site instanceof CallSite))
                    throw new ClassCastException();

                CallSite o = (CallSite) site;

                // The returned site must have a target type equal to the call type, or the later
                // invokeExact calls could not match it.
                if(!o.getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();

                return o;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError already carried as the cause is returned as it is, without wrapping.
            if(e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();

            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field failures.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());

            if(e instanceof IllegalAccessException)
                error = new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException)
                error = new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException)
                error = new NoSuchFieldError(e.getMessage());

            // The cause is the inner cause when present, otherwise the reflective exception
            // itself, so the stack trace leads back to the lookup.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any throwable, checked or not, leaves this method
         * as it is; it never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; }
    }
}
