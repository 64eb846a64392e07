package lordelix.pbb;

import lordelix.Normal.TileNormal;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public class TilePBB extends TileNormal {
    private boolean posInitialized = false;
    private Vec3 footerPos;
    private Vec3 footerPosOffset;
    private double footerYawAng = 0;
    private final double bridgePitch = -3;
    private final double bridgeLong = 25;
    private final double headAngle = 90;
    private final double legLong = 0;

    public double getFooterYawAng() {
        return footerYawAng;
    }

    /**
     * These getters return literals, not the final fields above; changing a field leaves the
     * getter's value unchanged.
     */
    public double getBridgePitch() {
        return -3;
    }

    public double getBridgeLong() {
        return 25;
    }

    public double getHeadAng() {
        return 90;
    }

    @Override
    public void func_145845_h() {
        // Set up lazily on the first tick instead of at construction, since the world and block
        // position are in use here.
        if (!posInitialized) {
            posInit();
        }
    }

    private void posInit() {
        if (!posInitialized) {
            // Metadata is read once, on the first update; later changes to it do not move the
            // footer or its yaw.
            int meta = getMetadata(getTileWorld(this), field_145851_c, field_145848_d, field_145849_e);
            switch (meta) {
                default:
                    // Any metadata other than 1, 2 or 3, 0 included, falls through to this offset.
                    footerPosOffset = vectorForDefault(field_145851_c, field_145848_d, field_145849_e);
                    break;
                case 1:
                    footerPosOffset = vectorForMeta1(field_145851_c, field_145848_d, field_145849_e);
                    break;
                case 2:
                    footerPosOffset = vectorForMeta2(field_145851_c, field_145848_d, field_145849_e);
                    break;
                case 3:
                    footerPosOffset = vectorForMeta3(field_145851_c, field_145848_d, field_145849_e);
                    break;
            }
            // The footer position is the tile's block coordinates plus the offset chosen above.
            footerPos = footerVector(field_145851_c + footerPosOffset.field_72450_a, field_145848_d + footerPosOffset.field_72448_b, field_145849_e + footerPosOffset.field_72449_c);
            // Metadata turns the yaw in 90 degree steps, then 45 is added: meta 2 gives 45, meta 3
            // gives -45, meta 0 gives 225.
            footerYawAng = -(meta - 2) * 90;
            footerYawAng += 45;

            posInitialized = true;
        }
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB getRenderBoundingBox() {
        // The render box reaches 50 blocks out horizontally and 10 up and down, so the bridge
        // keeps rendering while its block is off screen.
        return createBoundingBox(field_145851_c - 50, field_145848_d - 10, field_145849_e - 50, field_145851_c + 50, field_145848_d + 10, field_145849_e + 50);
    }

    private static int getMetadata(World world, int x, int y, int z) {
        // Each call site is resolved once and kept in its own cell of Linkage.cells; indexes 0 to
        // 8 are fixed per site and must stay unique, or two methods would share one resolved
        // target of the wrong type.
        Linkage l = Linkage.cells.get(0);
        if (l == null) {
            try {
                l = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", metadataSiteType(), 0, World.class, intArgsType(), "func_72805_g"), null);
            } catch (LinkageError e) {
                // A failed resolution is stored too, so every later call rethrows the same error
                // instead of trying to link again.
                l = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the cast to int and the argument types to match metadataSiteType
            // exactly, or it throws WrongMethodTypeException.
            return (int) ((CallSite) l.get()).getTarget().invokeExact(world, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage l = Linkage.cells.get(1);
        if (l == null) {
            try {
                l = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                l = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                l = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) l.get();
    }

    private static MethodType bootstrapType() {
        // Must match the parameter list of A.m, or findStatic fails and every site using the
        // handle rethrows the stored error.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class);
    }

    private static MethodType metadataSiteType() {
        return MethodType.methodType(int.class, World.class, int.class, int.class, int.class);
    }

    private static MethodType intArgsType() {
        return MethodType.methodType(int.class, int.class, int.class, int.class);
    }

    private static World getTileWorld(TilePBB tile) {
        Linkage l = Linkage.cells.get(2);
        if (l == null) {
            try {
                l = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tileWorldSiteType(), 0, TilePBB.class, worldNoArgsType(), "func_145831_w"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(2, null, e);
            }
        }
        try {
            return (World) ((CallSite) l.get()).getTarget().invokeExact(tile);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType tileWorldSiteType() {
        return MethodType.methodType(World.class, TilePBB.class);
    }

    private static MethodType worldNoArgsType() {
        return MethodType.methodType(World.class);
    }

    private static Vec3 vectorForMeta1(double x, double y, double z) {
        Linkage l = Linkage.cells.get(3);
        if (l == null) {
            try {
                l = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorArgsType(), 1, Vec3.class, vectorArgsType(), "func_72443_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(3, null, e);
            }
        }
        try {
            return (Vec3) ((CallSite) l.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType vectorArgsType() {
        return MethodType.methodType(Vec3.class, double.class, double.class, double.class);
    }

    private static Vec3 vectorForMeta2(double x, double y, double z) {
        Linkage l = Linkage.cells.get(4);
        if (l == null) {
            try {
                l = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorArgsType(), 1, Vec3.class, vectorArgsType(), "func_72443_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(4, null, e);
            }
        }
        try {
            return (Vec3) ((CallSite) l.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3 vectorForMeta3(double x, double y, double z) {
        Linkage l = Linkage.cells.get(5);
        if (l == null) {
            try {
                l = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorArgsType(), 1, Vec3.class, vectorArgsType(), "func_72443_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Vec3) ((CallSite) l.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3 vectorForDefault(double x, double y, double z) {
        Linkage l = Linkage.cells.get(6);
        if (l == null) {
            try {
                l = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorArgsType(), 1, Vec3.class, vectorArgsType(), "func_72443_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(6, null, e);
            }
        }
        try {
            return (Vec3) ((CallSite) l.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3 footerVector(double x, double y, double z) {
        Linkage l = Linkage.cells.get(7);
        if (l == null) {
            try {
                l = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorArgsType(), 1, Vec3.class, vectorArgsType(), "func_72443_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Vec3) ((CallSite) l.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static AxisAlignedBB createBoundingBox(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        Linkage l = Linkage.cells.get(8);
        if (l == null) {
            try {
                l = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxArgsType(), 1, AxisAlignedBB.class, boxArgsType(), "func_72330_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(8, null, e);
            }
        }
        try {
            return (AxisAlignedBB) ((CallSite) l.get()).getTarget().invokeExact(minX, minY, minZ, maxX, maxY, maxZ);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType boxArgsType() {
        return MethodType.methodType(AxisAlignedBB.class, double.class, double.class, double.class, double.class, double.class, double.class);
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value; // CallSite or MethodHandle
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Only the first value stored in a cell wins; a racing thread's result is dropped, and
         * every caller returns whatever the cell then holds, so all threads use one linkage.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows a stored linkage failure on each use; otherwise returns the kept CallSite or
         * MethodHandle.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * The bootstrap arguments pass through in order; a[2] is the expected site type, and a
         * returned target of any other type is refused before invokeExact could fail on it.
         */
        static Object site(MethodHandle b, Object... a) {
            try {
                final Object cs = b.invokeWithArguments(a);
                if (!(cs instanceof CallSite)) throw new ClassCastException();
                if (((CallSite) cs).getTarget().type().equals(a[2])) return cs;
                throw new WrongMethodTypeException();
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Unlike site, the bootstrap result is taken as a plain value and passed through identity
         * on the class in a[2], which checks its type.
         */
        static Object constant(MethodHandle b, Object... a) {
            try {
                if (b.type().parameterCount() < 2 || b.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) a[2]).invoke(b.invokeWithArguments(a));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to the matching LinkageError subtype so it can be stored in a
         * cell like the others; an existing LinkageError cause is returned as is.
         */
        static LinkageError failure(ReflectiveOperationException t) {
            if (t.getCause() instanceof LinkageError) return (LinkageError) t.getCause();
            LinkageError e = new IncompatibleClassChangeError(t.getMessage());
            if (t instanceof IllegalAccessException) e = new IllegalAccessError(t.getMessage());
            if (t instanceof NoSuchMethodException) e = new NoSuchMethodError(t.getMessage());
            if (t instanceof NoSuchFieldException) e = new NoSuchFieldError(t.getMessage());
            e.initCause(t.getCause() == null ? t : t.getCause());
            return e;
        }

        /**
         * Rethrows any throwable, checked ones included, without wrapping; the RuntimeException
         * return type only lets callers write "throw pass(t)".
         */
        @SuppressWarnings("unchecked")
        static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
            throw (E) t;
        }
    }
}
