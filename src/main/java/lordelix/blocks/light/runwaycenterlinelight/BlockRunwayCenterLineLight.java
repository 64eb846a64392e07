/*
 * A runway centre-line light block with a fixed low, centred box whose activation handler calls
 * invert on the block's own tile entity. The tile lookup and the invert call go through call sites
 * built at run time. findTileEntity and invertTile each read their Linkage cell and, on first use,
 * build it from the handle that bootstrapHandle finds, then call its target with invokeExact. Each
 * cell keeps one result, so a link is built once and a failed link throws the same error on every
 * later call.
 */
package lordelix.blocks.light.runwaycenterlinelight;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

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
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockRunwayCenterLineLight extends BlockAngleLightNormal {

    public BlockRunwayCenterLineLight() {
        this.func_149663_c("RunwayCenterLineLight");
        this.setRegistryName("RunwayCenterLineLight");
    }

    // Footprint spans 0.2 to 0.8 on X and Z and 0.2 in height, a 0.6-wide box centred in the
    // block.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.2F, 0.0F, 0.2F, 0.8F, 0.2F, 0.8F);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return BOUNDS;
    }

    /**
     * Returns false when the position holds no tile of this light's type, including when the
     * lookup gives null, since instanceof is false for null; otherwise it calls invert with the
     * world and reports the interaction as handled.
     */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity tile = findTileEntity(world, pos);
        if (!(tile instanceof TileRunwayCenterLineLight)) {
            return false;
        }
         invertTile((TileRunwayCenterLineLight)tile, world);
        return true;
    }


    /**
     * The metadata is ignored; each call yields a fresh TileRunwayCenterLineLight, which is the
     * type the activation handler checks for.
     */
    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileRunwayCenterLineLight();
    }

    /**
     * Cell 0. The bootstrap gets the lookup, a name, the expected type (World,
     * BlockPos)TileEntity, 0, World as owner, the type without the receiver and the member name
     * func_175625_s, in the order bootstrapType declares.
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
            // The (TileEntity) cast is part of the invokeExact call type; without it the call
            // would expect an Object return and no longer match the site's target type.
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(world, pos);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1, shared by both other links: the static m on A with the bootstrapType signature. A
     * ReflectiveOperationException is turned into a matching LinkageError before it is stored.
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
     * Cell 2, built like cell 0 but with TileRunwayCenterLineLight as owner, (World)void as the
     * call type and invert as the member name.
     */
    private static void invertTile(TileRunwayCenterLineLight tile, World world) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", invertType(), 0, TileRunwayCenterLineLight.class, invertCallType(), "invert"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        // invokeExact is used as a statement, so its call type returns void, matching invertType;
        // any throwable from invert is rethrown unchanged through pass.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(tile, world);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType invertType() {
        return MethodType.methodType(void.class, new Class<?>[] {TileRunwayCenterLineLight.class, World.class});
    }

    private static MethodType invertCallType() {
        return MethodType.methodType(void.class, new Class<?>[] {World.class});
    }



    // Lazily bootstrapped call sites and handles, one cell per link; a failed link is kept and rethrown.
    final private static class Linkage {
        /**
         * Index map: 0 tile lookup, 1 bootstrap handle, 2 invert. A new link needs a new
         * index and a larger array.
         */
        final private static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);
        final private Object value;
        final private LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first Linkage stored in a cell stay; a thread that loses a
         * race gets the winner's entry back, so all callers share one call site or one error.
         */
        private static Linkage keep(int idx, Object object, LinkageError error) {
            cells.compareAndSet(idx, null, new Linkage(object, error));
            return cells.get(idx);
        }

        /**
         * A stored error is rethrown as is, so a failed link fails on each call without running
         * the bootstrap again.
         */
        private Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args[2] is the expected MethodType; a result that is not a CallSite, or whose target
         * type differs, becomes a BootstrapMethodError, while an Error from the bootstrap passes
         * through unwrapped.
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
         * Maps a reflection failure to a LinkageError: a LinkageError cause is returned as it is,
         * otherwise the error type follows the exception type, defaulting to
         * IncompatibleClassChangeError. For example, a NoSuchMethodException without a cause
         * becomes a NoSuchMethodError whose cause is that exception.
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
         * Throws any throwable, checked or not, without wrapping; the RuntimeException return type
         * lets callers write throw pass(x) so the compiler sees the method end there.
         */
        @SuppressWarnings("unchecked") private static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T)x;
        }
    }
}
