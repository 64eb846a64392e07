/*
 * A BlockContainer of Material.field_151576_e that holds a target block. Its name is built from
 * that block, and func_149726_b passes the world, coordinates and block to a World member named
 * func_147449_b. func_149915_a hands the same block to a new VersionBLockTile. The World member is
 * reached through a call site made by the static handle A.m. Linkage.cells keeps the handle in
 * slot 1 and the site in slot 0, and caches a failure the same way so it is thrown again on each
 * later call.
 */
package lordelix.VersionWallDestruction;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class VersionBlock extends BlockContainer {
    Block newBlock;

    /**
     * Leaves newBlock null, so func_149726_b and every tile it creates pass a null block along.
     */
    public VersionBlock() {
        super(Material.field_151576_e);
        func_149663_c("VersionBlock");
    }

    public VersionBlock(Block newBlock) {
        super(Material.field_151576_e);
        // func_149732_F is read before newBlock is stored, so a null argument throws
        // NullPointerException here.
        func_149663_c("VersionBlock - " + newBlock.func_149732_F());
        this.newBlock = newBlock;
    }

    @Override
    public void func_149726_b(World world, int X, int Y, int Z) {
        // The parameters go straight into the linked call in notifyType order; the boolean result
        // is ignored.
        notifyNeighbors(world, X, Y, Z, newBlock);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        // Each tile gets the same Block reference this block holds.
        return new VersionBLockTile(this.newBlock);
    }

    /**
     * Resolves slot 0 on first use, then calls through it; invokeExact demands that the arguments
     * and the (boolean) cast match the site type exactly.
     */
    private static boolean notifyNeighbors(World world, int x, int y, int z, Block block) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) try {
            // The helper receives the lookup, a name string, notifyType, the int 0, World.class,
            // notifyTargetType and the member name. site compares the result's target type with
            // notifyType.
            linked = Linkage.keep(0, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", notifyType(), 0, World.class, notifyTargetType(), "func_147449_b"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(world, x, y, z, block);
        } catch (Throwable thrown) {
            // Throwables from the target, checked ones included, are rethrown unchanged.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds A.m by helperType once. Reflective failures become LinkageErrors via failure and are
     * cached the same way successes are.
     */
    private static MethodHandle findHelperHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", helperType()), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType helperType() {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class, String.class,
            MethodType.class, int.class, Class.class,
            MethodType.class, String.class
        };

        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType notifyType() {
        Class<?>[] parameters = {
            World.class, int.class, int.class,
            int.class, Block.class
        };

        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodType notifyTargetType() {
        Class<?>[] parameters = {
            int.class, int.class, int.class,
            Block.class
        };

        return MethodType.methodType(boolean.class, parameters);
    }

    // Caches each resolved call site (or its linkage failure) per slot
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first Linkage stored in a slot survives, and every caller gets that one back,
         * even a caller whose own result was discarded.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown on each call, so a failed link is never retried.
         */
        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        /**
         * Errors from the bootstrap escape as they are; other failures, including the CallSite and
         * type checks below, are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);

                if (!(made instanceof CallSite))
                    throw new ClassCastException();

                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();

                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
         * message and that exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());

            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());

            return error;
        }

        /**
         * Because T is erased the cast never fails, so checked throwables leave without being
         * declared.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
