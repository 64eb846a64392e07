/*
 * Passes this tile's world, three int coordinates and the block given at construction to a World
 * member named func_147449_b each time func_145845_h runs. The call goes through a call site made
 * by invoking the static handle A.m. Linkage.cells caches the handle in slot 1 and the site in
 * slot 0, so only the first call does the lookup. A failed lookup is cached too, and every later
 * call throws the same error.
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
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class VersionBLockTile extends TileEntity {
    Block newBlock;

    public VersionBLockTile(Block newBlock) {
        this.newBlock = newBlock;
    }

    @Override
    public void func_145845_h() {
        // The inherited fields fill the World and three int parameters of notifyType in that
        // order; the boolean result is dropped.
        notifyNeighbors(field_145850_b, field_145851_c, field_145848_d, field_145849_e, this.newBlock);
    }

    /**
     * invokeExact requires the static call type to equal the site type (World, int, int, int,
     * Block)boolean, so the parameter types here and the (boolean) cast must not change.
     */
    private static boolean notifyNeighbors(World world, int x, int y, int z, Block block) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) try {
            // site checks that the returned CallSite's target type equals notifyType, its third
            // argument. If two threads get here together, both may run the helper, but keep stores
            // only the first result.
            linked = Linkage.keep(0, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", notifyType(), 0, World.class, notifyTargetType(), "func_147449_b"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(world, x, y, z, block);
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up A.m once with helperType. A ReflectiveOperationException becomes a LinkageError
     * through failure, and get() rethrows any cached error.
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

    /**
     * findStatic matches only this exact type, whose parameter order follows the arguments
     * notifyNeighbors hands to site.
     */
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
         * compareAndSet fills only an empty slot, so the first stored Linkage wins, and re-reading
         * returns it even when this caller lost the race.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        /**
         * A non-CallSite result, or a target type other than arguments[2], raises a runtime
         * exception that the second catch wraps in BootstrapMethodError; Errors from the bootstrap
         * pass through unchanged.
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
         * A LinkageError cause is returned as is; otherwise the exception type picks the matching
         * error, with IncompatibleClassChangeError as the fallback and the message kept.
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
         * T is erased, so the cast performs no check at run time and the Throwable is thrown as
         * is; the RuntimeException return type lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
