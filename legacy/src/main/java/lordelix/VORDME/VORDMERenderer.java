/*
 * Feeds tiles of type TileVORDME to VORDMEModel.render and ignores any other tile. Each renderer
 * builds one model, passes it to ModelSwitcherDataBank.registerModelClass and keeps what that
 * returns. The render call goes through a CallSite linked once and cached in the nested Linkage
 * class: cell 0 holds the render site and cell 1 the bootstrap handle. A link failure stays
 * cached, so every later render throws the same error.
 */
package lordelix.VORDME;

import lordelix.util.ModelSwitcherDataBank;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class VORDMERenderer extends TileEntitySpecialRenderer
{
    /**
     * The model's constructor loads its OBJ body here, once per renderer.
     */
    private final VORDMEModel model = ModelSwitcherDataBank.registerModelClass(new VORDMEModel());

    /**
     * tick is not used; the position is passed on unchanged, since the model adds 0.5 to x and z
     * itself.
     */
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick)
    {
        // instanceof is false for null, so a null tile never reaches the model.
        if (tE instanceof TileVORDME)
        {
            callRender(this.model, (TileVORDME)tE, x, y, z);
        }
    }

    /**
     * Flag 0 with VORDMEModel prepended to the site type makes model the receiver of render; the
     * double parameters match the site type exactly, as invokeExact needs.
     */
    private static void callRender(VORDMEModel model, TileVORDME tile, double x, double y, double z) {
        VORDMERenderer.Linkage linked = VORDMERenderer.Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = VORDMERenderer.Linkage.store(0,
                        VORDMERenderer.Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        renderSiteType(), 0, VORDMEModel.class, renderTargetType(),
                        "render"), null);
            } catch (LinkageError error) {
                // The failure is cached in cell 0 and rethrown from get() on every later render.
                linked = VORDMERenderer.Linkage.store(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, tile, x, y, z);
        } catch (Throwable thrown) {
            throw VORDMERenderer.Linkage.rethrow(thrown);
        }
    }

    /**
     * Cell 1 holds the handle of static method m on A; a cached failure here is also stored into
     * cell 0 by callRender's catch.
     */
    private static MethodHandle bootstrapHandle() {
        VORDMERenderer.Linkage linked = VORDMERenderer.Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = VORDMERenderer.Linkage.store(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // toError turns a reflective failure into a LinkageError so it can be cached.
                linked = VORDMERenderer.Linkage.store(1, null, VORDMERenderer.Linkage.toError(error));
            } catch (LinkageError error) {
                linked = VORDMERenderer.Linkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match m's parameters exactly, in the order callRender passes them to createSite.
        Class<?>[] paramTypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class };
        return MethodType.methodType((Class<?>) CallSite.class, paramTypes);
    }

    private static MethodType renderSiteType() {
        // Site type: the model as receiver, then the tile and its position.
        Class<?>[] paramTypes = new Class<?>[] { VORDMEModel.class, TileVORDME.class, double.class, double.class, double.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    private static MethodType renderTargetType() {
        // Target type without the receiver, as VORDMEModel.render declares it.
        Class<?>[] paramTypes = new Class<?>[] { TileVORDME.class, double.class, double.class, double.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /** Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use. */
    private static final class Linkage {
        /**
         * Either a value with a null error or a null value with an error.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Two cells: 0 for render, 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<VORDMERenderer.Linkage> cells = new AtomicReferenceArray<VORDMERenderer.Linkage>(2);

        /** Linked call site or method handle. */
        final Object value;

        /** Error raised while linking, if any. */
        final LinkageError error;

        static VORDMERenderer.Linkage store(int cell, Object value, LinkageError error) {
            // Only an empty cell is filled; every caller gets back the first stored Linkage, and
            // it is never replaced.
            cells.compareAndSet(cell, null, new VORDMERenderer.Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is thrown before the value is returned.
            if (error != null)
                throw error;
            else
                return value;
        }

        static Object createSite(MethodHandle bootstrap,
                                 Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // args[2] is the site type; a mismatched target raises WrongMethodTypeException,
                // wrapped below in BootstrapMethodError.
                if (!(((CallSite) site).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error error) {
                // Errors pass unchanged; only LinkageErrors are cached by callRender.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object createConstant(MethodHandle bootstrap,
                                    Object... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                { throw new BootstrapMethodError(); }
                // Casts or unboxes the bootstrap result to the class in args[2].
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError toError(ReflectiveOperationException thrown) {
            // A LinkageError cause is reused; otherwise the exception type picks the matching
            // Error.
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the original cause, or the exception itself if it had none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The throwable is thrown unwrapped; the declared return type exists only so callers
            // can write throw.
            throw (T) thrown;
        }
    }
}
