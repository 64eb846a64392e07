/*
 * Draws each TilePBB on the client by passing it and its render offsets to one shared PBBModel.
 * The model's render method is reached through a call site that renderModel links on first use via
 * the bootstrap handle A.m. The nested Linkage class caches that site and the handle in a fixed
 * array so later frames skip linking. A failed link is cached as well, so each later call rethrows
 * it.
 */
package lordelix.pbb;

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
public class PBBRenderer extends TileEntitySpecialRenderer {
	private final PBBModel modePBB = new PBBModel();

	@Override
	public void func_147500_a(TileEntity tE, double x, double y, double z, float tick) {
        // Tiles of any other type are skipped without error.
        if (tE instanceof TilePBB)
			renderModel(modePBB, (TilePBB) tE, x, y, z);
	}

    // region method wrapper
    private static void renderModel(PBBModel receiver, TilePBB a0, double a1, double a2, double a3) {
        Linkage l;
        // Cell 0 holds the linked call site, so only the first call reaches the bootstrap; the
        // arguments follow the order bootstrapType declares, with the site type third.
        if ((l = Linkage.cells.get(0)) == null) try {
            l = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", renderSiteType(), 0, PBBModel.class, renderTargetType(), "render"), null);
        } catch (LinkageError err) {
            // Caching the error means later frames rethrow it instead of retrying; this includes
            // the BootstrapMethodError that site wraps other failures in.
            l = Linkage.keep(0, null, err);
        }
        // invokeExact needs the exact site type, which site has already checked; anything render
        // throws is rethrown unchanged through pass.
        try {
            ((CallSite) l.get()).getTarget().invokeExact(receiver, a0, a1, a2, a3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage l;
        if ((l = Linkage.cells.get(1)) == null) try {
            l = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
        } catch (ReflectiveOperationException r) {
            l = Linkage.keep(1, null, Linkage.failure(r));
        } catch (LinkageError err) {
            l = Linkage.keep(1, null, err);
        }
        return (MethodHandle) l.get();
    }

    private static MethodType bootstrapType() {
        final Class<?>[] ps = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, ps);
    }

    private static MethodType renderSiteType() {
        final Class<?>[] ps = new Class<?>[]{PBBModel.class, TilePBB.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, ps);
    }

    private static MethodType renderTargetType() {
        final Class<?>[] ps = new Class<?>[]{TilePBB.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, ps);
    }

    private static final class Linkage {
        @java.lang.SuppressWarnings({"FieldCanBeLocal", "unused"})
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        private final Object value;
        private final LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        @java.lang.SuppressWarnings("unchecked")
        static Linkage keep(int i, Object v, LinkageError e) {
            // The first stored Linkage wins; a thread that loses the race gets the winner back, so
            // all callers share one result.
            cells.compareAndSet(i, null, new Linkage(v, e));
            return cells.get(i);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle v, Object... args) {
            try {
                final Object s = v.invokeWithArguments(args);
                if (!(s instanceof CallSite)) throw new ClassCastException();
                // args[2] is the site type, and a mismatched target would fail at invokeExact. So
                // it is rejected here and, like any non-Error throwable, wrapped in a
                // BootstrapMethodError that callers cache.
                if (!((CallSite) s).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return s;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle v, Object... args) {
            try {
                final MethodHandle mh = v;
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exc) {
            // Maps a reflective failure to a LinkageError: a NoSuchMethodException without a cause
            // becomes a NoSuchMethodError caused by it, and kinds not listed become
            // IncompatibleClassChangeError. A cause that is already a LinkageError is returned as
            // is.
            if (exc.getCause() instanceof LinkageError) return (LinkageError) exc.getCause();
            LinkageError link = new IncompatibleClassChangeError(exc.getMessage());
            if (exc instanceof IllegalAccessException) link = new IllegalAccessError(exc.getMessage());
            if (exc instanceof NoSuchMethodException) link = new NoSuchMethodError(exc.getMessage());
            if (exc instanceof NoSuchFieldException) link = new NoSuchFieldError(exc.getMessage());
            link.initCause(exc.getCause() == null ? exc : exc.getCause());
            return link;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }

    // endregion
}
