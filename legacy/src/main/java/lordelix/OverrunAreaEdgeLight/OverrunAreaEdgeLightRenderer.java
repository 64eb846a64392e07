/*
 * Draws OverrunAreaEdgeLightModel for tile entities of type TileOverrunAreaEdgeLight, reaching the
 * model's render method through a CallSite instead of a direct call. The tile is passed on as a
 * plain TileEntity, so callType() and targetType() both declare TileEntity. The first renderModel
 * call fetches the bootstrap handle into cell 1, then links the site and stores it, or the
 * LinkageError, in cell 0. These static cells are never cleared, so all renderer instances reuse
 * that one result.
 */
package lordelix.OverrunAreaEdgeLight;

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

public class OverrunAreaEdgeLightRenderer extends TileEntitySpecialRenderer {

    /**
     * Each renderer instance registers its own model and keeps what registerModelClass returns.
     */
    private final OverrunAreaEdgeLightModel model = ModelSwitcherDataBank.registerModelClass(new OverrunAreaEdgeLightModel());

    @Override
    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick) {

        // Only TileOverrunAreaEdgeLight tiles are drawn, even though the tile is passed on without
        // a cast.
        if (tE instanceof TileOverrunAreaEdgeLight) {

            renderModel(this.model, tE, x, y, z);

        }
    }

    // Calls OverrunAreaEdgeLightModel.render through a call site linked on first use.
    private static void renderModel(OverrunAreaEdgeLightModel model, TileEntity tile, double x, double y, double z) {
        // Once cell 0 is set it does not change, so only the first call links.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The target is the method render on OverrunAreaEdgeLightModel with targetType();
                // the call type adds the model as the leading receiver.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", callType(), 0,
                        OverrunAreaEdgeLightModel.class, targetType(), "render"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, tile, x, y, z);
        } catch (Throwable thrown) {
            // Exceptions from render are rethrown as they are.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // A ReflectiveOperationException and a LinkageError both end up cached as a
                // LinkageError in cell 1, so get() below throws the same error each time.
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
     * The model comes first as the receiver, followed by targetType()'s parameters.
     */
    private static MethodType callType() {
        Class<?>[] parameters = {OverrunAreaEdgeLightModel.class, TileEntity.class, double.class, double.class,
                double.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType targetType() {
        Class<?>[] parameters = {TileEntity.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    // Caches a linked value or the error that linking produced.
    private static final class Linkage {
        /**
         * Slot 0 holds the render site and slot 1 holds the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The return value is whatever the cell holds, which is not necessarily the Linkage just
         * built: if another thread stored first, its result is returned.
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

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                // A result that is not a CallSite raises ClassCastException, which the catch below
                // wraps.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is callType(), and a site of any other type is refused here.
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
         * Turns a reflective exception into a LinkageError so that bootstrap() can cache it like
         * one.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Example: an IllegalAccessException with message "no access" becomes
            // IllegalAccessError("no access"). Exception kinds not checked below keep
            // IncompatibleClassChangeError.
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
            // The cause is the exception's own cause if it has one, and otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The declared RuntimeException lets callers write throw pass(e), so the compiler treats
         * the call as ending the method.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
