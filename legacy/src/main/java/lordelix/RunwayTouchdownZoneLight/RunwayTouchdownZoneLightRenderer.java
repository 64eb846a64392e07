/*
 * Renders the touchdown zone light by passing each matching tile entity and its position to the
 * model's render method, which is reached through a call site linked at first use rather than a
 * direct call. The call site is built by invoking the static bootstrap method A.m. It is cached in
 * a shared atomic cell together with any linkage error, so linking happens once per cell and a
 * failure is rethrown on every later render.
 */
package lordelix.RunwayTouchdownZoneLight;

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

public class RunwayTouchdownZoneLightRenderer extends TileEntitySpecialRenderer
{
    /**
     * Model returned by ModelSwitcherDataBank.registerModelClass for a fresh model; every render
     * of this renderer uses it.
     */
    private final RunwayTouchdownZoneLightModel model;

    public RunwayTouchdownZoneLightRenderer()
    {
        this.model = ModelSwitcherDataBank.registerModelClass(new RunwayTouchdownZoneLightModel());
    }

    /**
     * Renders the touchdown zone light at a position.
     */
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick)
    {
        // Tiles of any other type are skipped without drawing.
        if ((tE instanceof TileRunwayTouchdownZoneLight)){
            callRender(this.model, tE, x, y, z);
        }
    }

    /**
     * Calls model.render(tile, x, y, z) through the site in cell 0, whose type takes the model as
     * an extra leading argument; anything render throws reaches the caller unchanged through pass.
     */
    private static void callRender(RunwayTouchdownZoneLightModel model, TileEntity tile, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                    Linkage.site(lookupHandle(), MethodHandles.lookup(), "no mName method", callRenderType(), 0,
                        RunwayTouchdownZoneLightModel.class, callRenderTargetType(), "render"), null);
            } catch (LinkageError error) {
                // A linking failure is cached too, so later renders throw the same error from get
                // instead of linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, tile, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Resolves A.m with bootstrapType and caches it in cell 1, turning a reflective failure into a
     * LinkageError via failure so that it can be cached and rethrown.
     */
    private static MethodHandle lookupHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup()
                    .findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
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

    private static MethodType callRenderType() {
        Class<?>[] parameters = {RunwayTouchdownZoneLightModel.class, TileEntity.class, double.class, double.class,
            double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType callRenderTargetType() {
        Class<?>[] parameters = {TileEntity.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static final class Linkage {
        /**
         * Cell 0 holds the render call site and cell 1 the bootstrap handle; a null slot means
         * that cell is not yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell, so when threads race the first result wins
         * and every caller returns that same one.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments[2] is the call-site type, and the target must match it exactly for invokeExact
         * in callRender to work; any non-Error throwable becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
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

        /**
         * A LinkageError cause is returned as is; otherwise the exception kind picks the matching
         * error, with IncompatibleClassChangeError as fallback, so a NoSuchMethodException becomes
         * a NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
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
            // The cause is the original's own cause when it has one, else the original itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping; the unchecked cast lets checked exceptions
         * through, and the return type lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
