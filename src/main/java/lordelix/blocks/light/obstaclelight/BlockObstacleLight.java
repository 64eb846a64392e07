package lordelix.ObstacleLight;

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

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockObstacleLight extends BlockNormal {
    public BlockObstacleLight() {
        super();
        this.func_149663_c("ObstacleLight");
        this.func_149658_d("lordelix:ObstacleLight");
        this.func_149676_a((0.2F), 0.0F, (0.2F), (0.8F),(0.4F), (0.8F));
    }

    @Override
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitXOnBlock, float hitYOnBlock, float hitZOnBlock) {
        TileEntity tile = getTileEntity(world, x, y, z);
        if (tile instanceof TileObstacleLight) {
            invertLight((TileObstacleLight) tile, world);
            // Returns true only when a TileObstacleLight is present.
            return true;
        }
        return false;
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(World p_149633_1_, int p_149633_2_, int p_149633_3_, int p_149633_4_)
    {
        // The outline reaches y+0.5, higher than the 0.4 top set in the constructor. At x=10 it
        // spans 10.2 to 10.8.
        return createBoundingBox((double)(p_149633_2_ + 0.2), (double)(p_149633_3_), (double)(p_149633_4_ + 0.2), (double)(p_149633_2_ + 0.8), (double)(p_149633_3_ + 0.5), (double)(p_149633_4_ + 0.8));
    }

    // 障害灯のTileEntityを作成する
    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileObstacleLight();
    }

    // 初回呼び出し時にブートストラップメソッドで CallSite を作成し、以降はキャッシュしたものを使う。
    private static TileEntity getTileEntity(World world, int x, int y, int z) {
        Linkage link = Linkage.cells.get(0);
        if (link == null) try {
            link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getTileEntityType(), 0, World.class, getTileEntityArgsType(), "func_147438_o"), null);
        } catch (LinkageError fail) {
            link = Linkage.keep(0, null, fail);
        }
        try {
            // The (TileEntity) cast is part of the exact call type (World, int, int, int) to
            // TileEntity. Dropping it makes invokeExact throw WrongMethodTypeException.
            return (TileEntity) ((CallSite) link.get()).getTarget().invokeExact(world, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodHandle bootstrapHandle() {
        Linkage link = Linkage.cells.get(1);
        if (link == null) try {
            // bootstrapType() must match the target's signature exactly or findStatic fails, and
            // that failure is cached in slot 1.
            link = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
        } catch (ReflectiveOperationException nsm) {
            link = Linkage.keep(1, null, Linkage.failure(nsm));
        } catch (LinkageError fail) {
            link = Linkage.keep(1, null, fail);
        }
        return (MethodHandle) link.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class });
    }
    // getTileEntity
    private static MethodType getTileEntityType() {
        return MethodType.methodType(TileEntity.class, new Class[] { World.class, int.class, int.class, int.class });
    }

    private static MethodType getTileEntityArgsType() {
        return MethodType.methodType(TileEntity.class, new Class[] { int.class, int.class, int.class });
    }


    private static void invertLight(TileObstacleLight tile, World world) {
        Linkage link = Linkage.cells.get(2);
        if (link == null) try {
            link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", invertType(), 0, TileObstacleLight.class, invertCallType(), "invert"), null);
        } catch (LinkageError fail) {
            link = Linkage.keep(2, null, fail);
        }
        try { ((CallSite) link.get()).getTarget().invokeExact(tile, world); }
        catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType invertType() {
        return MethodType.methodType(void.class, new Class[] { TileObstacleLight.class, World.class });
    }
    private static MethodType invertCallType() {
        return MethodType.methodType(void.class, new Class[] { World.class });
    }


    private static AxisAlignedBB createBoundingBox(double p_72330_1_, double p_72330_3_, double p_72330_5_, double p_72330_7_, double p_72330_9_, double p_72330_11_) {
        Linkage link = Linkage.cells.get(3);
        if (link == null) try {
            // Here the call type equals the site type. The other sites list one fewer leading
            // parameter in their call type than in their site type.
            link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boundingBoxType(), 1, AxisAlignedBB.class, boundingBoxType(), "func_72330_a"), null);
        } catch (LinkageError fail) {
            link = Linkage.keep(3, null, fail);
        }
        try { return (AxisAlignedBB) ((CallSite) link.get()).getTarget().invokeExact(p_72330_1_, p_72330_3_, p_72330_5_, p_72330_7_, p_72330_9_, p_72330_11_); }
        catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType boundingBoxType() {
        return MethodType.methodType(AxisAlignedBB.class, new Class[] { double.class, double.class, double.class, double.class, double.class, double.class });
    }

    /**
     * Slots 0 to 3 hold the tile lookup, the bootstrap handle, the invert call and the bounding
     * box call. A new call site needs its own index and a larger array.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);

        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value; this.error = error;
        }

        static Linkage keep(int id, Object result, LinkageError error) {
            // The first result stored wins, so threads racing through the first call all get the
            // same entry. A stored failure is kept for good and rethrown on every later call.
            cells.compareAndSet(id, null, new Linkage(result, error));
            return cells.get(id);
        }
        Object get() {
            if (error != null) throw error; return value;
        }
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // args[2] is the site type passed by the caller. invokeExact needs the target to
                // match it exactly, so a mismatch is rejected here, once, instead of at every
                // call.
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
        /**
         * Maps a reflective exception to the matching LinkageError, keeping the underlying cause
         * where one exists.
         */
        static LinkageError failure(ReflectiveOperationException reflectionError) {
            if (reflectionError.getCause() instanceof LinkageError) return (LinkageError) reflectionError.getCause(); LinkageError e = new IncompatibleClassChangeError(reflectionError.getMessage()); 
            if (reflectionError instanceof IllegalAccessException) e = new IllegalAccessError(reflectionError.getMessage()); 
            if (reflectionError instanceof NoSuchMethodException) e = new NoSuchMethodError(reflectionError.getMessage()); 
            if (reflectionError instanceof NoSuchFieldException) e = new NoSuchFieldError(reflectionError.getMessage()); e.initCause(reflectionError.getCause() == null ? reflectionError:reflectionError.getCause()); return e;
        }
        /**
         * Rethrows any Throwable, checked or not, without wrapping. The RuntimeException return
         * type only lets callers write "throw pass(t)"; it never returns.
         */
        @SuppressWarnings("unchecked") static <T extends Throwable>RuntimeException pass(Throwable t) throws T { throw (T) t; }
    }
}
