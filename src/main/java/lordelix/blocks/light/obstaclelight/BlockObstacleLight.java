/*
 * Defines a small block that creates a TileObstacleLight tile entity and opens the obstacle light
 * GUI when a player uses it on a position holding that tile. The tile lookup goes through a
 * CallSite that a bootstrap method handle builds the first time it is needed. The bootstrap handle
 * and the call site are each cached, along with any linkage error, in a slot of a shared atomic
 * array, so later calls reuse them or rethrow the same error.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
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

public class BlockObstacleLight extends BlockNormal {
    public BlockObstacleLight() {
        super();
        this.func_149663_c("ObstacleLight");
        this.setRegistryName("ObstacleLight");
        // The bounds span 0.2 to 0.8 on X and Z and 0.0 to 0.4 on Y: a centred box 0.6 wide and
        // 0.4 tall.
        this.setBlockBounds((0.2F), 0.0F, (0.2F), (0.8F),(0.4F), (0.8F));
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitXOnBlock, float hitYOnBlock, float hitZOnBlock) {
        // Returns true only when the tile at pos is a TileObstacleLight; any other tile, or none,
        // gives false and opens nothing.
        TileEntity tile = getTileEntity(world, pos);
        if (tile instanceof TileObstacleLight) {
            player.openGui(ModLordeLix.instance, GuiID.ObstacleLight.getID(), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            return true;
        }
        return false;
    }


    // 障害灯のTileEntityを作成する
    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileObstacleLight();
    }

    // 初回呼び出し時にブートストラップメソッドで CallSite を作成し、以降はキャッシュしたものを使う。
    private static TileEntity getTileEntity(World world, BlockPos pos) {
        // An empty slot 0 means the call site is not linked yet; two threads may both build one,
        // but keep stores only the first.
        Linkage link = Linkage.cells.get(0);
        if (link == null) try {
            // Arguments go lookup, name, call type (World, BlockPos)TileEntity, then the
            // bootstrap's extra int, Class, MethodType and String, in the order of bootstrapType.
            link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getTileEntityType(), 0, World.class, getTileEntityArgsType(), "func_175625_s"), null);
        } catch (LinkageError fail) {
            // Caching the failure makes every later call rethrow the same error from get instead
            // of retrying.
            link = Linkage.keep(0, null, fail);
        }
        try {
            // The cast keeps the symbolic type (World, BlockPos)TileEntity, which invokeExact
            // needs to match the target exactly.
            return (TileEntity) ((CallSite) link.get()).getTarget().invokeExact(world, pos);
        } catch (Throwable t) {
            // pass rethrows t unchanged, even checked exceptions; the throw only satisfies the
            // compiler.
            throw Linkage.pass(t);
        }
    }
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) try {
            link = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
        } catch (ReflectiveOperationException nsm) {
            // Reflection failures are turned into LinkageErrors; for example, a missing m gives
            // NoSuchMethodError.
            link = Linkage.keep(1, null, Linkage.failure(nsm));
        } catch (LinkageError fail) {
            link = Linkage.keep(1, null, fail);
        }
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        // The first three parameters are the standard bootstrap ones; the last four take the extra
        // arguments passed when getTileEntity links its call site.
        return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class });
    }
    // getTileEntity
    private static MethodType getTileEntityType() {
        return MethodType.methodType(TileEntity.class, new Class[] {World.class, BlockPos.class});
    }

    private static MethodType getTileEntityArgsType() {
        return MethodType.methodType(TileEntity.class, new Class[] {BlockPos.class});
    }


    /**
     * Slots 0 and 1 hold the tile lookup and the bootstrap handle. A new call site needs its own index and a larger array.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);

        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value; this.error = error;
        }

        /**
         * compareAndSet succeeds only on an empty slot, and the return reads the slot back, so a
         * thread that loses the race gets the winner's entry.
         */
        static Linkage keep(int id, Object result, LinkageError error) {
            cells.compareAndSet(id, null, new Linkage(result, error));
            return cells.get(id);
        }
        Object get() {
            if (error != null) throw error; return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // The result must be a CallSite whose target type equals args[2]; these
                // RuntimeExceptions are caught below and wrapped.
                if (!(site instanceof CallSite)) throw new ClassCastException(); if (!(((CallSite) site).getTarget().type().equals(args[2]))) throw new WrongMethodTypeException(); return site;
            } catch (Error inScope) {
                throw inScope;
            } catch (Throwable outOfScope) {
                throw new BootstrapMethodError(outOfScope);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                } return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error inScope) {
                throw inScope;
            } catch (Throwable outOfScope) { throw new BootstrapMethodError(outOfScope); }
        }
        static LinkageError failure(ReflectiveOperationException reflectionError) {
            // A cause that is already a LinkageError is returned directly; otherwise the exception
            // type picks the matching Error, with IncompatibleClassChangeError as the default.
            if (reflectionError.getCause() instanceof LinkageError) return (LinkageError) reflectionError.getCause(); LinkageError e = new IncompatibleClassChangeError(reflectionError.getMessage()); 
            if (reflectionError instanceof IllegalAccessException) e = new IllegalAccessError(reflectionError.getMessage()); 
            if (reflectionError instanceof NoSuchMethodException) e = new NoSuchMethodError(reflectionError.getMessage()); 
            if (reflectionError instanceof NoSuchFieldException) e = new NoSuchFieldError(reflectionError.getMessage()); e.initCause(reflectionError.getCause() == null ? reflectionError:reflectionError.getCause()); return e;
        }
        /**
         * The unchecked cast is erased, so t is thrown as is; the RuntimeException return type
         * lets callers write throw pass(t).
         */
        @SuppressWarnings("unchecked") static <T extends Throwable>RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
