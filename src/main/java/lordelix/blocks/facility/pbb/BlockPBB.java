package lordelix.blocks.facility.pbb;

import lordelix.modcore.normal.BlockNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockPBB extends BlockNormal {
	public BlockPBB() {
		// This sets the unlocalized name.
		func_149663_c("PBB"); // unlocalizedname
		func_149658_d("lordelix:PBB");// TextureName
		// The bounds start as the full unit cube.
		this.func_149676_a(0, 0, 0, 1, 1, 1);
	}

	@Override
	public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
		// The collision box is the block's bounds shifted to its world position. For example, with
		// bounds 0..1 at x = 5, the box spans 5..6 on x.
		return createBox(x + field_149759_B, y + field_149760_C, z + field_149754_D, x + field_149755_E, y + field_149756_F, z + field_149757_G);
	}

	/**
	 * Each block placed gets a new TilePBB.
	 */
	public TileEntity func_149915_a(World p_149915_1_, int p_149915_2_) {
		return new TilePBB();
	}

    // region method wrapper
    private static AxisAlignedBB createBox(double a0, double a1, double a2, double a3, double a4, double a5) {
        Linkage l;
        // Cell 0 is created lazily once, and a failed link is kept so that every later call
        // rethrows it.
        if ((l = Linkage.cells.get(0)) == null) try {
            l = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", createBoxSiteType(), 1, AxisAlignedBB.class, createBoxTargetType(), "func_72330_a"), null);
        } catch (LinkageError err) {
            l = Linkage.keep(0, null, err);
        }
        try {
            // There is no receiver here, so the site type and the target type are identical and
            // take the six doubles in order.
            return (AxisAlignedBB) ((CallSite) l.get()).getTarget().invokeExact(a0, a1, a2, a3, a4, a5);
        } catch (Throwable throwable) {
            // Rethrows the target's throwable without wrapping it.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 1 caches the bootstrap handle used by createBox.
     */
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

    /**
     * This must stay equal to the target type, because Linkage.site compares them.
     */
    private static MethodType createBoxSiteType() {
        final Class<?>[] ps = new Class<?>[]{double.class, double.class, double.class, double.class, double.class, double.class};
        return MethodType.methodType(AxisAlignedBB.class, ps);
    }

    private static MethodType createBoxTargetType() {
        final Class<?>[] ps = new Class<?>[]{double.class, double.class, double.class, double.class, double.class, double.class};
        return MethodType.methodType(AxisAlignedBB.class, ps);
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
            // The first value stored wins a race, and the cell is read back so that all callers
            // agree.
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
                // args[2] is the site type, and the target must match it exactly for invokeExact
                // to work.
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
            // An existing LinkageError cause is reused. Otherwise the error subtype follows the
            // type of the reflective exception.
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
            // The erased cast lets checked throwables escape without being declared.
            throw (T) e;
        }
    }

    // endregion
}
