/*
 * Defines a low block, inset from each side, whose tile entity is a TileTaxiwayEdgeLight. It also
 * carries the lazy linking helpers used by the renderers. bootstrap resolves static m of A once
 * and caches the handle, or the error raised, in cell 1 of this class's own Linkage.cells.
 * Compare-and-set keeps the first stored result for every later call, including a cached failure.
 */
package lordelix.blocks.light.taxiwayedgelight;

import lordelix.modcore.normal.BlockNormal;

import com.anatawa12.tools.lib.A;


import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockTaxiwayEdgeLight extends BlockNormal {

    public BlockTaxiwayEdgeLight() {
        super();
        // The same string serves as the registry name on the next line.
        func_149663_c("TaxiwayEdgeLight");
        setRegistryName("TaxiwayEdgeLight");
        // Block-local bounds: 0.2 to 0.8 across, 0 to 3/10 (0.3) high.
        setBlockBounds(0.2f, 0.0f, 0.2f, 0.8f, 3f/10, 0.8f);
    }
    /**
     * Each call returns a new tile instance, so no two blocks share one.
     */
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileTaxiwayEdgeLight();
    }


    private static MethodHandle bootstrap() {
        // A null cell 1 means the bootstrap handle has not been resolved yet.
        Linkage linked = Linkage.cells.get(1);
        if(linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch(ReflectiveOperationException e) {
                // failure maps, for example, IllegalAccessException to IllegalAccessError; other
                // reflective exceptions fall back to IncompatibleClassChangeError.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch(LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        // A cached failure is rethrown here on every call.
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Must equal m's declared type exactly, or findStatic throws NoSuchMethodException, stored
        // as NoSuchMethodError.
        final Class<?>[] args = { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class };
        return MethodType.methodType(CallSite.class, args);
    }

    // Lazily resolved values (or the linkage error raised while resolving them)
    private static final class Linkage {
        /**
         * Two slots belong to this nested class alone; slot 1 holds the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        private Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only succeeds on an empty slot, so the first stored Linkage wins and
            // later ones are dropped.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * error and value are exclusive: a set error is thrown, otherwise value is returned.
         */
        public Object get() { if(this.error != null) throw this.error; return this.value; }

        public static Object site(MethodHandle mHandle, Object... args) {
            try {
                Object tmp = mHandle.invokeWithArguments(args);
                if((Object)(tmp) instanceof CallSite);
                else throw new ClassCastException();
                // The target must have exactly the type given as args[2], otherwise
                // WrongMethodTypeException is raised and then wrapped.
                if(((CallSite)tmp).getTarget().type().equals(args[2]));
                else throw new WrongMethodTypeException();
                return (CallSite)tmp;
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                // Errors propagate as they are; every other throwable is wrapped in
                // BootstrapMethodError.
                throw new BootstrapMethodError(t);
            }
        }

        public static Object constant(MethodHandle mHandle, Object... args) {
            try {
                if(mHandle.type().parameterCount() < 2 || mHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The result is converted to the class in args[2]; a mismatch surfaces as
                // BootstrapMethodError.
                return MethodHandles.identity((Class)args[2]).invoke(mHandle.invokeWithArguments(args));
            } catch(Error e) {
                throw e;
            } catch(Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        private static LinkageError failure(ReflectiveOperationException e) {
            if(e.getCause() instanceof LinkageError) return (LinkageError)e.getCause();
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException) error = new IllegalAccessError(
                e.getMessage());
            if(e instanceof NoSuchMethodException) error = new NoSuchMethodError(
                e.getMessage());
            if(e instanceof NoSuchFieldException) error = new NoSuchFieldError(
                e.getMessage());
            // The original cause is attached when present, otherwise the reflective exception
            // itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // rethrows any throwable without declaring it
        static private @SuppressWarnings("unchecked") <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // Erasure lets checked throwables escape without a throws clause.
            throw (T)t;
        }
    }
}
