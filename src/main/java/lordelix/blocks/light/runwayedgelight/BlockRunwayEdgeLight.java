/*
 * A runway edge light block, 0.6 wide and 0.3 tall in the middle of its cell, whose activation
 * handler calls invert on its TileRunwayEdgeLight. The tile lookup and the invert call go through
 * call sites that Linkage builds on first use from the handle bootstrapHandle resolves, and both
 * are invoked exactly. Each cell holds one result, success or error, for the life of the class.
 */
package lordelix.blocks.light.runwayedgelight;

import lordelix.modcore.normal.BlockNormal;

import com.anatawa12.tools.lib.A;


import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockRunwayEdgeLight extends BlockNormal {

    /**
     * Bounds run from 0.2 to 0.8 on X and Z and from 0 to 0.3 in height, leaving 0.2 of the block
     * free on each side.
     */
    public BlockRunwayEdgeLight() {
        this.func_149663_c("RunwayEdgeLight");
        this.setRegistryName("RunwayEdgeLight");
        this.setBlockBounds(0.2F, 0.0F,0.2F, 0.8F,0.3F,0.8F);
    }

    /**
     * Anything other than a TileRunwayEdgeLight at pos, null included, leaves the block untouched
     * and returns false; only a matching tile is inverted, and then the method returns true.
     */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity tile = findTileEntity(world, pos);
        if (!(tile instanceof TileRunwayEdgeLight)) {
            return false;
        }
        invertTile((TileRunwayEdgeLight)tile, world);
        return true;
    }


    /**
     * Metadata plays no part; every call returns a new TileRunwayEdgeLight, the type the handler
     * above requires.
     */
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileRunwayEdgeLight();
    }

    /**
     * Cell 0 resolves func_175625_s with World as owner; the site must have type (World,
     * BlockPos)TileEntity, which the cast in the call below matches exactly.
     */
    private static TileEntity findTileEntity(World world, BlockPos pos) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", findTileType(), 0, World.class, findTileCallType(), "func_175625_s"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(world, pos);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle used for cells 0 and 2, so it is looked up once even when
     * both links are built.
     */
    private static MethodHandle bootstrapHandle() {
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
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class,
            String.class});
    }

    private static MethodType findTileType() {
        return MethodType.methodType(TileEntity.class, new Class<?>[] {World.class, BlockPos.class});
    }

    private static MethodType findTileCallType() {
        return MethodType.methodType(TileEntity.class, new Class<?>[] {BlockPos.class});
    }

    /**
     * Cell 2 targets invert with TileRunwayEdgeLight as owner; because invokeExact is called as a
     * statement, its type is (TileRunwayEdgeLight, World)void, as invertType requires.
     */
    private static void invertTile(TileRunwayEdgeLight tile, World world) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", invertType(), 0, TileRunwayEdgeLight.class, invertCallType(), "invert"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(tile, world);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType invertType() {
        return MethodType.methodType(void.class, new Class<?>[] {TileRunwayEdgeLight.class, World.class});
    }

    private static MethodType invertCallType() {
        return MethodType.methodType(void.class, new Class<?>[] {World.class});
    }



    // Lazily bootstrapped call sites and handles, one cell per link; a failed link is kept and rethrown.
    final private static class Linkage {
        /**
         * Index map: 0 tile lookup, 1 bootstrap handle, 2 invert. Adding a link needs a
         * new index and a larger array.
         */
        final private static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);
        final private Object value;
        final private LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first entry stored wins the compareAndSet; later or racing callers get that
         * entry back instead of their own, so every caller uses the same link.
         */
        private static Linkage keep(int idx, Object object, LinkageError error) {
            cells.compareAndSet(idx, null, new Linkage(object, error));
            return cells.get(idx);
        }

        private Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Checks the site against args[2], the requested type; a non-CallSite result or a type
         * mismatch is wrapped in BootstrapMethodError, and Errors are rethrown unwrapped.
         */
        private static Object site(MethodHandle bootstrap, Object...args) {
            try {
                Object value = bootstrap.invokeWithArguments(args);
                if (value instanceof CallSite) {
                    if (!((CallSite)value).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                } else throw new ClassCastException();
                return value;
            } catch (Error x) {
                throw x;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        private static Object constant(MethodHandle bootstrap, Object...args) {
            try {
                MethodType type = bootstrap.type();
                if (type.parameterCount() < 2 || type.parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error x) {
                throw x;
            } catch (Throwable x) {
                throw new BootstrapMethodError(x);
            }
        }

        /**
         * A cause that is already a LinkageError is reused; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts and
         * anything else to IncompatibleClassChangeError, with the cause chained.
         */
        private static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) return (LinkageError)exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException) error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException) error = new NoSuchFieldError(exception.getMessage());
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * Rethrows x unchecked and unwrapped, so a checked exception from a target escapes without
         * a throws clause.
         */
        @SuppressWarnings("unchecked") private static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T)x;
        }
    }
}
