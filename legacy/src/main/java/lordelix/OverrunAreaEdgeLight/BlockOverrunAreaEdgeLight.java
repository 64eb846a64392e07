/*
 * Defines a block that sits as a low box inside its cell and hands out a new
 * TileOverrunAreaEdgeLight from func_149915_a. The client-side box method offsets the block's
 * bounds by its world coordinates. It builds the box by calling the static
 * AxisAlignedBB.func_72330_a through a CallSite that is linked on first use. The Linkage cells are
 * static: cell 1 caches the bootstrap handle and cell 0 caches the call site or the linking error,
 * and every later call reuses both.
 */
package lordelix.OverrunAreaEdgeLight;

import lordelix.Normal.BlockNormal;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockOverrunAreaEdgeLight extends BlockNormal {

    public BlockOverrunAreaEdgeLight() {
        func_149663_c("OverrunAreaEdgeLight");
        func_149658_d("lordelix:OverrunAreaEdgeLight");
        // The bounds are min x, y, z, then max x, y, z within the cell: 0.6 wide and centred on x
        // and z, and 0.3 tall. The override below repeats these numbers, so changing one set means
        // changing the other.
        func_149676_a(0.2F, 0.0F, 0.20F, 0.80F, 0.30F, 0.80F);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB func_149633_g(World p_149633_1_, int p_149633_2_, int p_149633_3_, int p_149633_4_) {
        // Example: a block at (10, 64, -3) gives a box from (10.2, 64, -2.8) to (10.8, 64.3,
        // -2.2).
        return boundingBox(p_149633_2_ + 0.2, p_149633_3_, p_149633_4_ + 0.20, p_149633_2_ + 0.80, p_149633_3_ + 0.30, p_149633_4_ + 0.80);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        // Each call returns a fresh tile instance.
        return new TileOverrunAreaEdgeLight();
    }

    // Calls the static AxisAlignedBB.func_72330_a through a call site linked on first use.
    private static AxisAlignedBB boundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // callType() is passed as both the call type and the target type, because the
                // static target takes the same six doubles with no receiver.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", callType(), 1,
                        AxisAlignedBB.class, callType(), "func_72330_a"), null);
            } catch (LinkageError error) {
                // Failures that bootstrap() rethrows are caught here too and stay cached, so later
                // calls rethrow them without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The cast fixes the symbolic return type of invokeExact. It must stay AxisAlignedBB
            // to match callType().
            return (AxisAlignedBB) ((CallSite) linked.get()).getTarget().invokeExact(minX, minY, minZ, maxX, maxY, maxZ);
        } catch (Throwable thrown) {
            // pass rethrows any exception from the target without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up static m on A with bootstrapType(). A ReflectiveOperationException is
                // turned into a LinkageError, so both kinds of failure are cached the same way.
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

    private static MethodType callType() {
        Class<?>[] parameters = {double.class, double.class, double.class, double.class, double.class, double.class};
        return MethodType.methodType(AxisAlignedBB.class, parameters);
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
         * Only the first Linkage stored in a cell counts, and later keep calls return that first
         * one, whatever they passed.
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
         * Calls the bootstrap with the arguments in order, then checks that the result is a
         * CallSite whose target type equals arguments[2], the call type.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that is already a LinkageError is returned directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The checks below replace this default in turn, each keeping the message:
            // IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
            // NoSuchMethodError, and NoSuchFieldException gives NoSuchFieldError.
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
         * Throws any throwable, checked or not, unchanged, because the unchecked cast to T is
         * erased.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
