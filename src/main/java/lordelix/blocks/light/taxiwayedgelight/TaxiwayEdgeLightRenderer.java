/*
 * Draws TileTaxiwayEdgeLight tiles by calling the model's render method through a call site linked
 * on first use. linkRender reads cell 0 of Linkage.cells. On a miss it asks bootstrap, which fills
 * cell 1, for the bootstrap handle, then validates the resulting call site with site. Both cells
 * are written once by compare-and-set. Failures are cached like successes, so a broken link keeps
 * throwing the same error on each render.
 */
package lordelix.blocks.light.taxiwayedgelight;

import lordelix.modsystem.ModelSwitcherDataBank;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class TaxiwayEdgeLightRenderer extends TileEntitySpecialRenderer {
    /**
     * One model per renderer; whatever registerModelClass returns is what later renders use.
     */
    private final TaxiwayEdgeLightModel model = ModelSwitcherDataBank.registerModelClass(new TaxiwayEdgeLightModel());

    /**
     * Tiles of other types draw nothing; partialTicks, destroyStage and alpha never reach the
     * model.
     */
    public void func_192841_a(TileEntity tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {
        if(tile instanceof TileTaxiwayEdgeLight) TaxiwayEdgeLightRenderer.linkRender(model, tile, x, y, z);
    }

    // Calls model.render(tileEntity, x, y, z) through a call site bound lazily by the A.m bootstrap
    private static void linkRender(TaxiwayEdgeLightModel model, TileEntity tileEntity,
                                   double x, double y, double z) {
        // Cell 0 holds the validated call site once linking has run.
        Linkage linked = Linkage.cells.get(0);
        if(linked == null) {
            try {
                // The name string and the 0 are handed to the bootstrap as they stand; after a
                // race, only the first stored Linkage is kept.
                linked = Linkage.keep(0,
                    Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", renderSiteType(), 0, TaxiwayEdgeLightModel.class, renderType(), "render"), null);
            } catch(LinkageError e) {
                // Storing the error means a broken link never retries.
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact only succeeds because the target type equals renderSiteType, which site
        // checked.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(model, tileEntity, x, y, z);
        } catch (Throwable t) {
            // Rethrows the throwable unchanged, whether checked or not.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if(linked == null) {
            try {
                // Any failure of the lookup is cached in cell 1 instead of the handle.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        final Class<?>[] args = { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class };
        return MethodType.methodType(CallSite.class, args);
    }

    private static MethodType renderSiteType() {
        // The model comes first as the receiver, followed by the four render arguments.
        final Class<?>[] args = { TaxiwayEdgeLightModel.class, TileEntity.class, double.class, double.class, double.class };
        return MethodType.methodType(void.class, args);
    }

    private static MethodType renderType() {
        // The render method's own type, without the receiver.
        final Class<?>[] args = { TileEntity.class, double.class, double.class, double.class };
        return MethodType.methodType(void.class, args);
    }

    // Lazily resolved values (or the linkage error raised while resolving them)
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        private Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Losing threads discard their Linkage and return the one already stored.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        public Object get() { if(this.error != null) throw this.error; return this.value; }

        public static Object site(MethodHandle mHandle, Object... args) {
            try {
                Object tmp = mHandle.invokeWithArguments(args);
                if((Object)(tmp) instanceof CallSite);
                else throw new ClassCastException();
                // Rejects a call site whose target type differs from args[2].
                if(((CallSite)tmp).getTarget().type().equals(args[2]));
                else throw new WrongMethodTypeException();
                return (CallSite)tmp;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                // BootstrapMethodError is a LinkageError, so linkRender's catch stores it in cell
                // 0.
                throw new BootstrapMethodError(t);
            }
        }

        public static Object constant(MethodHandle mHandle, Object... args) {
            try {
                // A bootstrap must take at least two parameters and start with a Lookup.
                if(mHandle.type().parameterCount() < 2 || mHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)args[2]).invoke(mHandle.invokeWithArguments(args));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        private static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError cause is returned directly without wrapping.
            if(e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException) error = new IllegalAccessError(
                e.getMessage());
            if(e instanceof NoSuchMethodException) error = new NoSuchMethodError(
                e.getMessage());
            if(e instanceof NoSuchFieldException) error = new NoSuchFieldError(
                e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // rethrows any throwable without declaring it
        static private @SuppressWarnings("unchecked") <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast is erased at runtime, so the original throwable escapes.
            throw (T)t;
        }
    }
}
