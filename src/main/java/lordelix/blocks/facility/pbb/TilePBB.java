/*
 * Holds the state of a bridge block entity. On its first tick it derives a footer offset, a footer
 * position and a footer yaw from the block's metadata and coordinates, and it reports fixed bridge
 * dimensions through getters. Each engine call goes through a call site built once by a bootstrap
 * handle, the static method m of A, and cached in the shared Linkage cell array, one cell per
 * call. A cell holds either the linked site or the LinkageError from linking, so later calls reuse
 * the site or rethrow the same error. footerPos and footerYawAng carry real values only after
 * posInit has run.
 */
package lordelix.blocks.facility.pbb;

import lordelix.modcore.normal.TileNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TilePBB extends TileNormal implements ITickable {
    /**
     * Set once posInit completes and never cleared, so the position work happens once per
     * instance.
     */
    private boolean posInitialized = false;
    /**
     * Block coordinates plus footerPosOffset, passed through the cell 7 site; null until posInit
     * runs.
     */
    private Vec3d footerPos;
    private Vec3d footerPosOffset;
    /**
     * Degrees; 0 until posInit, then 45 minus 90 for each metadata step above 2, so meta 3 gives
     * -45.
     */
    private double footerYawAng = 0;
    private final double bridgePitch = -3;
    private final double bridgeLong = 25;
    private final double headAngle = 90;
    private final double legLong = 0;
    /**
     * Stay at 0.0 here, because setDefaultSeatPos in this class leaves them untouched.
     */
    protected double seatX, seatY, seatZ;

    public TilePBB() {
    }

    /**
     * The meta argument is ignored; metadata is read again when posInit runs.
     */
    public TilePBB(int meta) {
    }

    /** The short bridge keeps no default seat position; TilePBBLong sets its own. */
    public void setDefaultSeatPos() {
    }

    public double getFooterYawAng() {
        return footerYawAng;
    }

    public double getBridgePitch() {
        return -3;
    }

    public double getBridgeLong() {
        return 25;
    }

    public double getHeadAng() {
        return 90;
    }

    public double getLegLong() {
        return 0;
    }

    public double getLegAngDeg() {
        return 0;
    }

    public boolean getUseLongType() {
        return false;
    }

    /** The horizontal facing the block was placed with (its metadata). */
    public EnumFacing getFacing() {
        return EnumFacing.func_176731_b(func_145832_p());
    }

    @Override
    public void func_73660_a() {
        // Runs on every tick, but once posInit has succeeded the check short-circuits.
        if (!posInitialized) {
            posInit();
        }
    }

    private void posInit() {
        if (!posInitialized) {
            // Read through the cell 0 site; any value other than 1, 2 or 3, including 0, takes the
            // default branch.
            int meta = getMetadata(this);
            switch (meta) {
                default:
                    // Each branch feeds the block coordinates to its own cell. All four sites
                    // share one type and one target name, so the branches differ only in which
                    // cached site they use.
                    footerPosOffset = vectorForDefault(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p());
                    break;
                case 1:
                    footerPosOffset = vectorForMeta1(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p());
                    break;
                case 2:
                    footerPosOffset = vectorForMeta2(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p());
                    break;
                case 3:
                    footerPosOffset = vectorForMeta3(field_174879_c.func_177958_n(), field_174879_c.func_177956_o(), field_174879_c.func_177952_p());
                    break;
            }
            // Adds the offset to the block coordinates component by component, then passes the
            // sums to the cell 7 site.
            footerPos = footerVector(field_174879_c.func_177958_n() + footerPosOffset.field_72450_a, field_174879_c.func_177956_o() + footerPosOffset.field_72448_b, field_174879_c.func_177952_p() + footerPosOffset.field_72449_c);
            // Meta 0 gives 180+45=225, meta 1 gives 90+45=135, meta 2 gives 0+45=45 and meta 3
            // gives -90+45=-45.
            footerYawAng = -(meta - 2) * 90;
            footerYawAng += 45;

            // Set last, so an exception from any link above leaves it false and the whole
            // computation is retried on the next tick.
            posInitialized = true;
        }
    }

    @SideOnly(Side.CLIENT)
    public AxisAlignedBB getRenderBoundingBox() {
        // The box spans 100 along x and z and 20 along y, centred on the origin, before the cell 8
        // site combines it with field_174879_c.
        return createBoundingBox(new AxisAlignedBB(-50, -10, -50, 50, 10, 50), field_174879_c);
    }

    /**
     * Links cell 0 on first use. A LinkageError while linking is stored, so later calls fail the
     * same way without relinking.
     */
    private static int getMetadata(TilePBB tile) {
        Linkage l = Linkage.cells.get(0);
        if (l == null) {
            try {
                // Bootstrap arguments in order: lookup, name string, expected site type, int 0,
                // owner class, target method type and target name func_145832_p. site checks the
                // returned target against the third argument.
                l = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", metadataSiteType(), 0, TilePBB.class, intArgsType(), "func_145832_p"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the static types of the call to match the site type (TilePBB)int
            // exactly, which is why tile is typed TilePBB and the result is cast to int. Any
            // throwable from the target is rethrown unwrapped through pass.
            return (int) ((CallSite) l.get()).getTarget().invokeExact(tile);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Looks up A.m once and stores it in cell 1. Every method that builds a site calls this first.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage l = Linkage.cells.get(1);
        if (l == null) {
            try {
                l = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // failure turns the checked reflective exception into a LinkageError, so it can be
                // cached and rethrown like any other linking failure.
                l = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                l = Linkage.keep(1, null, e);
            }
        }
        // Throws the stored error, on this call and on every later one, when the lookup failed.
        return (MethodHandle) l.get();
    }

    private static MethodType bootstrapType() {
        // A return type plus six parameters, matching the argument list each site call passes
        // after the handle.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class);
    }

    private static MethodType metadataSiteType() {
        return MethodType.methodType(int.class, TilePBB.class);
    }

    private static MethodType intArgsType() {
        return MethodType.methodType(int.class);
    }

    /**
     * The site is typed (Vec3d, double, double, double)Vec3d and linked to func_72441_c on Vec3d.
     * The call passes Vec3d.field_186680_a as its first argument.
     */
    private static Vec3d vectorForMeta1(double x, double y, double z) {
        Linkage l = Linkage.cells.get(3);
        if (l == null) {
            try {
                l = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorSiteType(), 0, Vec3d.class, vectorArgsType(), "func_72441_c"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(3, null, e);
            }
        }
        try {
            return (Vec3d) ((CallSite) l.get()).getTarget().invokeExact(Vec3d.field_186680_a, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType vectorArgsType() {
        return MethodType.methodType(Vec3d.class, double.class, double.class, double.class);
    }

    private static MethodType vectorSiteType() {
        return MethodType.methodType(Vec3d.class, Vec3d.class, double.class, double.class, double.class);
    }

    private static Vec3d vectorForMeta2(double x, double y, double z) {
        Linkage l = Linkage.cells.get(4);
        if (l == null) {
            try {
                l = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorSiteType(), 0, Vec3d.class, vectorArgsType(), "func_72441_c"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(4, null, e);
            }
        }
        try {
            return (Vec3d) ((CallSite) l.get()).getTarget().invokeExact(Vec3d.field_186680_a, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3d vectorForMeta3(double x, double y, double z) {
        Linkage l = Linkage.cells.get(5);
        if (l == null) {
            try {
                l = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorSiteType(), 0, Vec3d.class, vectorArgsType(), "func_72441_c"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Vec3d) ((CallSite) l.get()).getTarget().invokeExact(Vec3d.field_186680_a, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3d vectorForDefault(double x, double y, double z) {
        Linkage l = Linkage.cells.get(6);
        if (l == null) {
            try {
                l = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorSiteType(), 0, Vec3d.class, vectorArgsType(), "func_72441_c"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(6, null, e);
            }
        }
        try {
            return (Vec3d) ((CallSite) l.get()).getTarget().invokeExact(Vec3d.field_186680_a, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Vec3d footerVector(double x, double y, double z) {
        Linkage l = Linkage.cells.get(7);
        if (l == null) {
            try {
                l = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", vectorSiteType(), 0, Vec3d.class, vectorArgsType(), "func_72441_c"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Vec3d) ((CallSite) l.get()).getTarget().invokeExact(Vec3d.field_186680_a, x, y, z);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Links func_186670_a on AxisAlignedBB with a (BlockPos)AxisAlignedBB target type, while the
     * site itself takes both the box and the position.
     */
    private static AxisAlignedBB createBoundingBox(AxisAlignedBB box, BlockPos pos) {
        Linkage l = Linkage.cells.get(8);
        if (l == null) {
            try {
                l = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boxArgsType(), 0, AxisAlignedBB.class, boxOffsetType(), "func_186670_a"), null);
            } catch (LinkageError e) {
                l = Linkage.keep(8, null, e);
            }
        }
        try {
            return (AxisAlignedBB) ((CallSite) l.get()).getTarget().invokeExact(box, pos);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType boxArgsType() {
        return MethodType.methodType(AxisAlignedBB.class, AxisAlignedBB.class, BlockPos.class);
    }

    private static MethodType boxOffsetType() {
        return MethodType.methodType(AxisAlignedBB.class, BlockPos.class);
    }

    private static final class Linkage {
        /**
         * Nine slots indexed by call: 0 metadata, 1 bootstrap handle, 3 to 7 vector sites, 8
         * bounding box. Slots start null and are each filled at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value; // CallSite or MethodHandle
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first Linkage stored in a cell. A thread that loses a
            // race gets back the winner's entry, so every caller sees the same site or error.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown as the same error object each time.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle b, Object... a) {
            try {
                // a[2] is the expected site type. A ClassCastException or WrongMethodTypeException
                // thrown in this block is wrapped below into a BootstrapMethodError.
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

        static LinkageError failure(ReflectiveOperationException t) {
            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
            // cause is that exception. A cause that is already a LinkageError is returned as is.
            if (t.getCause() instanceof LinkageError) return (LinkageError) t.getCause();
            LinkageError e = new IncompatibleClassChangeError(t.getMessage());
            if (t instanceof IllegalAccessException) e = new IllegalAccessError(t.getMessage());
            if (t instanceof NoSuchMethodException) e = new NoSuchMethodError(t.getMessage());
            if (t instanceof NoSuchFieldException) e = new NoSuchFieldError(t.getMessage());
            e.initCause(t.getCause() == null ? t : t.getCause());
            return e;
        }

        @SuppressWarnings("unchecked")
        static <E extends Throwable> RuntimeException pass(Throwable t) throws E {
            throw (E) t;
        }
    }
}
