package lordelix.RunwayCenterLineLight;

import lordelix.Normal.BlockAngleLightNormal;
import lordelix.Normal.TileAngleLightNormal;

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

public class BlockRunwayCenterLineLight extends BlockAngleLightNormal {

    public BlockRunwayCenterLineLight() {
        this.func_149663_c("RunwayCenterLineLight");
        this.func_149658_d("lordelix:CenterLine");
        // Footprint spans 0.2 to 0.8 on X and Z and 0.2 in height, a 0.6-wide box centred in the
        // block.
        this.func_149676_a(0.2F, 0.0F, 0.2F, 0.8F, 0.2F, 0.8F);
    }

    /**
     * Returns false when no centre line tile sits at the position, so the click is not treated as
     * handled. Otherwise it inverts that tile and returns true.
     */
    public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ) {
        TileEntity tile = findTileEntity( world,  x,  y,  z);
        if (!(tile instanceof TileRunwayCenterLineLight)) {
            return false;
        }
         invertTile((TileRunwayCenterLineLight)tile, world);
        return true;
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        // World-space copy of the constructor's bounds. For a block at x=10, y=64 it spans 10.2 to
        // 10.8 and 64.0 to 64.2.
        return  createBounds(x + 0.2, y , z + 0.2, x + 0.8, y + 0.2, z + 0.8);
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileRunwayCenterLineLight();
    }

    /**
     * Linked once into cell 0. A linkage failure is stored there and rethrown on every later call
     * instead of being retried.
     */
    private static TileEntity findTileEntity(World world, int x, int y, int z) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap gets the full type with the World receiver plus the receiver-less
                // call type. site() rejects a result whose target type differs from
                // findTileType().
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", findTileType(), 0, World.class, findTileCallType(), "func_147438_o"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types to match findTileType() exactly, including the
            // TileEntity cast on the result.
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(world, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by every link. If the lookup fails, the stored error also becomes the linkage error
     * of each link that asks for it.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions become LinkageErrors because the callers' catch blocks
                // only store LinkageError.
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
        return MethodType.methodType(TileEntity.class, new Class<?>[] {World.class, int.class, int.class, int.class});
    }

    private static MethodType findTileCallType() {
        return MethodType.methodType(TileEntity.class, new Class<?>[] {int.class, int.class, int.class});
    }

    private static void invertTile(TileRunwayCenterLineLight tile, World world) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", invertType(), 0, TileRunwayCenterLineLight.class, invertCallType(), "invert"), null);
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
        return MethodType.methodType(void.class, new Class<?>[] {TileRunwayCenterLineLight.class, World.class});
    }

    private static MethodType invertCallType() {
        return MethodType.methodType(void.class, new Class<?>[] {World.class});
    }

    private static AxisAlignedBB createBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // There is no receiver here, so the class argument is AxisAlignedBB and the call
                // type equals boundsType().
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boundsType(), 1, AxisAlignedBB.class, boundsType(), "func_72330_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (AxisAlignedBB) ((CallSite) linked.get()).getTarget().invokeExact(minX, minY, minZ, maxX, maxY, maxZ);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType boundsType() {
        return MethodType.methodType(AxisAlignedBB.class, new Class<?>[] {double.class, double.class, double.class, double.class, double.class, double.class});
    }

    // Lazily bootstrapped call sites and handles, one cell per link; a failed link is kept and rethrown.
    final private static class Linkage {
        /**
         * Index map: 0 tile lookup, 1 bootstrap handle, 2 invert, 3 bounds. A new link needs a new
         * index and a larger array.
         */
        final private static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);
        final private Object value;
        final private LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        private static Linkage keep(int idx, Object object, LinkageError error) {
            // When two threads link at once, the first stored result wins and both return it.
            cells.compareAndSet(idx, null, new Linkage(object, error));
            return cells.get(idx);
        }

        private Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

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
         * The cast is erased, so the throwable leaves unchanged, checked ones included. The return
         * type only lets callers write throw pass(x).
         */
        @SuppressWarnings("unchecked") private static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T)x;
        }
    }
}
