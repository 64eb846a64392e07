/*
 * Client-side renderer that draws TileRunwayCenterLineLight tile entities with one
 * RunwayCenterLineLightModel, first passed through ModelSwitcherDataBank.registerModelClass. Each
 * draw goes through model$, which links a CallSite on first use with a handle found by
 * bootstrap(), then invokes the site's target with the tile entity and its offsets. The nested
 * Linkage keeps each linking outcome, a value or a LinkageError, in a static two-slot array. Slot
 * 0 holds the site and slot 1 the handle, and once a slot is filled it is never replaced.
 */
package lordelix.RunwayCenterLineLight;

import lordelix.util.ModelSwitcherDataBank;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

@SideOnly(Side.CLIENT)
public class RunwayCenterLineLightRenderer extends TileEntitySpecialRenderer {


    /**
     * Keeps whatever registerModelClass returns; it is created once per renderer and reused for
     * every draw.
     */
    private final RunwayCenterLineLightModel modelElClearBoard = ModelSwitcherDataBank.registerModelClass(new RunwayCenterLineLightModel());

    public RunwayCenterLineLightRenderer()
    {
    }


    public void func_147500_a(TileEntity tE, double par2, double par4, double par6, float par8)
    {
        if (tE instanceof TileRunwayCenterLineLight) {

            model$(modelElClearBoard, tE, par2, par4, par6);
        }
    }

    // Calls RunwayCenterLineLightModel.render through a lazily bootstrapped call site.
    private static void model$(RunwayCenterLineLightModel model, TileEntity tE, double x, double y, double z) {
        // The array is static, so slot 0 is shared by every instance of this renderer and linking
        // is attempted only until the slot is filled.
        Linkage linked = Linkage.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.createSite(bootstrap(), MethodHandles.lookup(), "no mName method", renderSiteType(), 0,
                        RunwayCenterLineLightModel.class, renderType(), "render"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, tE, x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.switchTarget(t);
        }
    }

    /**
     * Finds the static method m of A whose signature is bootstrapType. A
     * ReflectiveOperationException is turned into a LinkageError by failure() and cached, so later
     * calls rethrow it from get().
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class,
                MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType renderSiteType() {
        Class<?>[] parameters = {RunwayCenterLineLightModel.class, TileEntity.class, double.class, double.class,
                double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType renderType() {
        // Render signature without its receiver. The receiver class is passed separately, so this
        // has one parameter fewer than renderSiteType.
        Class<?>[] parameters = {TileEntity.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }



    private static final class Linkage
    {
        /**
         * Only indexes 0 and 1 exist; each slot starts null and is filled once.
         */
        static final AtomicReferenceArray<Linkage> array;
        final Object instance;
        final LinkageError failure;

        static {
            array = new AtomicReferenceArray(2);
        }

        Linkage(final Object instance, final LinkageError failure) {
            this.instance = instance;
            this.failure = failure;
        }

        /**
         * Checks that the bootstrap handle takes at least two parameters with a Lookup first, then
         * invokes it. The result goes through an identity handle for the class at args[2], which
         * casts it to that class. Errors escape unchanged; anything else becomes a
         * BootstrapMethodError.
         */
        static Object constant(final MethodHandle invoker, final Object... args) {
            try {
                if (invoker.type().parameterCount() < 2
                        || invoker.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final MethodHandle identity = MethodHandles.identity((Class<?>)args[2]);
                return identity.invoke(invoker.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Linkage get(final int i) {
            return Linkage.array.get(i);
        }

        /**
         * Turns a reflective failure into the matching LinkageError: IllegalAccessException gives
         * IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
         * gives NoSuchFieldError, and anything else gives IncompatibleClassChangeError. A cause
         * that is already a LinkageError is returned directly.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause((e.getCause() == null) ? e : e.getCause());
            return err;
        }

        static void set(final int i, final Linkage linkage) {
            Linkage.array.compareAndSet(i, null, linkage);
        }

        /**
         * A bootstrap result that is not a CallSite, or whose target type differs from args[2],
         * fails here. It is wrapped in a BootstrapMethodError so callers can cache it as a
         * LinkageError.
         */
        static Object createSite(final MethodHandle invoker, final Object... args) {
            try {
                final Object site = invoker.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A cached failure is thrown again on every call, so a failed link keeps failing the same
         * way.
         */
        Object get() {
            if (this.failure != null) {
                throw this.failure;
            }
            return this.instance;
        }

        static Linkage keep(final int i, final Object instance, final LinkageError failure) {
            set(i, new Linkage(instance, failure));
            return get(i);
        }

        static <X extends Throwable> RuntimeException switchTarget(final Throwable e) throws X {
            throw (X)e;
        }
    }
}
