/*
 * Draws the obstacle light model for each TileObstacleLight the renderer receives, reaching the
 * model's render method through a CallSite instead of a direct call. On the first render,
 * bootstrap() caches the bootstrap handle in cell 1, and renderModel builds the site with
 * Linkage.site and caches it, or the LinkageError, in cell 0. The cells are static and are only
 * written while empty, so linking happens once per class and every later call reuses the cached
 * result, a failure included.
 */
package lordelix.ObstacleLight;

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

public class ObstacleLightRenderer extends TileEntitySpecialRenderer {

    /**
     * The value registerModelClass returns is the model that every render of this renderer draws
     * with.
     */
    private final ObstacleLightModel model = ModelSwitcherDataBank.registerModelClass(new ObstacleLightModel());

    @Override
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick) {

        // Tiles of other types are skipped, and the cast below depends on this check.
        if (tE instanceof TileObstacleLight) {

            renderModel(this.model, (TileObstacleLight) tE, x, y, z);

        }
    }

    // Calls ObstacleLightModel.render through a call site linked on first use.
    private static void renderModel(ObstacleLightModel model, TileObstacleLight tile, double x, double y, double z) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // bootstrap() runs inside this try, so a failure it rethrows is also caught below
                // and cached in cell 0.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", callType(), 0,
                        ObstacleLightModel.class, targetType(), "render"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument types to equal callType() exactly: the model, a
        // TileObstacleLight and three doubles, with a void result.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, tile, x, y, z);
        } catch (Throwable thrown) {
            // Exceptions from the target leave unchanged and unwrapped, checked ones included.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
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

    /**
     * This is targetType() with the receiver class ObstacleLightModel added in front.
     */
    private static MethodType callType() {
        Class<?>[] parameters = {ObstacleLightModel.class, TileObstacleLight.class, double.class, double.class,
                double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType targetType() {
        Class<?>[] parameters = {TileObstacleLight.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches a linked value or the error that linking produced.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty cell, and a thread that loses the race gets the
         * winner's Linkage back, so all callers see one outcome.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is rethrown on every call, so linking is not retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the call type. For example, a target of (ObstacleLightModel,
                // TileEntity, double, double, double)void would not equal callType(), and linking
                // would fail.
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
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // IncompatibleClassChangeError is the fallback. For example, a NoSuchMethodException
            // with message "x" becomes NoSuchMethodError("x").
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The cast to T is unchecked and erased, so any throwable is thrown as it is; the
         * RuntimeException return type only lets callers write throw pass(e).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
