/*
 * Keeps a line count and a line spacing for this tile and saves them with the parent's tag data.
 * setDatas changes both values together and reports whether anything changed. The write and read
 * overrides handle the parent's fields first, then the keys lineCount and linePitch. The tag
 * accessors are called through call sites linked on first use by the bootstrap handle A.m, each
 * cached with any linking failure in its own slot of the nested Linkage array.
 */
package lordelix.blocks.facility.localizer;

import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;

/**
 * ロケータ
 */
public class LocalizerTile extends TileAngleLightNormal {
    /**
     * This default holds until a tag is read; func_145839_a then replaces it with the stored
     * value.
     */
    public int lineCount = 15;
    /** 間隔 */
    public float linePitch = 1.63f;


    /**
     * Both values are compared before either is assigned. A call with the current pair, such as
     * (15, 1.63f) on a new tile, returns false and changes nothing; the float is compared exactly
     * with ==.
     */
    public boolean setDatas(int lineCount, float linePitch) {
        if (this.lineCount == lineCount && this.linePitch == linePitch)
            return false;
        this.lineCount = lineCount;
        this.linePitch = linePitch;
        return true;
    }

    // region NBTTagCompound
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The parent writes first, so these two keys land in the same compound and the method
        // returns the very tag it was given.
        super.func_189515_b(nbt);

        setInt(nbt, "lineCount", lineCount);
        setFloat(nbt, "linePitch", linePitch);
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);

        // Reads back the keys written above; renaming a key in one method without the other would
        // lose the value.
        lineCount = getInt(nbt, "lineCount");
        linePitch = getFloat(nbt, "linePitch");
    }

    // endregion

    // region method wrapper
    private static void setInt(NBTTagCompound receiver, String key, int value) {
        Linkage l;
        // Slot 0 caches the call site for func_74768_a on NBTTagCompound. Slot 1 belongs to
        // bootstrap and slots 2 to 4 to the other accessors, so each index must stay unique within
        // cells.
        if ((l = Linkage.cells.get(0)) == null) try {
            l = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setIntSiteType(), 0, NBTTagCompound.class, setIntTargetType(), "func_74768_a"), null);
        } catch (LinkageError err) {
            // A cached LinkageError makes every later setInt rethrow the same error, without a new
            // bootstrap attempt.
            l = Linkage.keep(0, null, err);
        }
        try {
            ((CallSite) l.get()).getTarget().invokeExact(receiver, key, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * All four accessors share this handle: A.m is looked up once and cached in slot 1, and a
     * reflective lookup failure is cached as its LinkageError counterpart.
     */
    private static MethodHandle bootstrap() {
        Linkage l;
        if ((l = Linkage.cells.get(1)) == null) try {
            l = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
        } catch (ReflectiveOperationException r) {
            l = Linkage.keep(1, null, Linkage.failure(r));
        } catch (LinkageError err) {
            l = Linkage.keep(1, null, err);
        }
        return (MethodHandle) l.get();
    }

    private static MethodType bootstrapType() {
        final Class<?>[] ps = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, ps);
    }

    private static MethodType setIntSiteType() {
        final Class<?>[] ps = new Class<?>[]{NBTTagCompound.class, String.class, int.class};
        return MethodType.methodType(void.class, ps);
    }

    private static MethodType setIntTargetType() {
        final Class<?>[] ps = new Class<?>[]{String.class, int.class};
        return MethodType.methodType(void.class, ps);
    }

    private static void setFloat(NBTTagCompound receiver, String key, float value) {
        Linkage l;
        if ((l = Linkage.cells.get(2)) == null) try {
            l = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setFloatSiteType(), 0, NBTTagCompound.class, setFloatTargetType(), "func_74776_a"), null);
        } catch (LinkageError err) {
            l = Linkage.keep(2, null, err);
        }
        try {
            ((CallSite) l.get()).getTarget().invokeExact(receiver, key, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType setFloatSiteType() {
        final Class<?>[] ps = new Class<?>[]{NBTTagCompound.class, String.class, float.class};
        return MethodType.methodType(void.class, ps);
    }

    private static MethodType setFloatTargetType() {
        final Class<?>[] ps = new Class<?>[]{String.class, float.class};
        return MethodType.methodType(void.class, ps);
    }

    private static int getInt(NBTTagCompound receiver, String key) {
        Linkage l;
        if ((l = Linkage.cells.get(3)) == null) try {
            // Slot 3 links func_74762_e; the int result goes straight back to func_145839_a.
            l = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getIntSiteType(), 0, NBTTagCompound.class, getIntTargetType(), "func_74762_e"), null);
        } catch (LinkageError err) {
            l = Linkage.keep(3, null, err);
        }
        try {
            // The cast to int is part of the exact call type; invokeExact would reject a cast to
            // another type such as Integer.
            return (int) ((CallSite) l.get()).getTarget().invokeExact(receiver, key);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType getIntSiteType() {
        final Class<?>[] ps = new Class<?>[]{NBTTagCompound.class, String.class};
        return MethodType.methodType(int.class, ps);
    }

    private static MethodType getIntTargetType() {
        final Class<?>[] ps = new Class<?>[]{String.class};
        return MethodType.methodType(int.class, ps);
    }

    private static float getFloat(NBTTagCompound receiver, String key) {
        Linkage l;
        if ((l = Linkage.cells.get(4)) == null) try {
            l = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getFloatSiteType(), 0, NBTTagCompound.class, getFloatTargetType(), "func_74760_g"), null);
        } catch (LinkageError err) {
            l = Linkage.keep(4, null, err);
        }
        try {
            return (float) ((CallSite) l.get()).getTarget().invokeExact(receiver, key);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType getFloatSiteType() {
        final Class<?>[] ps = new Class<?>[]{NBTTagCompound.class, String.class};
        return MethodType.methodType(float.class, ps);
    }

    private static MethodType getFloatTargetType() {
        final Class<?>[] ps = new Class<?>[]{String.class};
        return MethodType.methodType(float.class, ps);
    }

    private static final class Linkage {
        @java.lang.SuppressWarnings({"FieldCanBeLocal", "unused"})
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
        private final Object value;
        private final LinkageError error;

        private Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        @java.lang.SuppressWarnings("unchecked")
        static Linkage keep(int i, Object v, LinkageError e) {
            // Only the first Linkage stored in a slot is kept; a caller that loses the race
            // returns the winner, so concurrent first calls agree.
            cells.compareAndSet(i, null, new Linkage(v, e));
            return cells.get(i);
        }

        Object get() {
            // Throws the cached error object itself, so repeated failures carry the same stack
            // trace from the first attempt.
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle v, Object... args) {
            try {
                final Object s = v.invokeWithArguments(args);
                if (!(s instanceof CallSite)) throw new ClassCastException();
                // A site whose target type differs from the site type in args[2] is rejected here.
                // The mismatch then becomes a cached BootstrapMethodError instead of a failure at
                // each invokeExact.
                if (!((CallSite) s).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return s;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle v, Object... args) {
            try {
                final MethodHandle mh = v;
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException exc) {
            // A LinkageError cause is passed on unchanged. Otherwise an IllegalAccessException,
            // for example, becomes an IllegalAccessError whose cause is the exception or its own
            // cause.
            if (exc.getCause() instanceof LinkageError) return (LinkageError) exc.getCause();
            LinkageError link = new IncompatibleClassChangeError(exc.getMessage());
            if (exc instanceof IllegalAccessException) link = new IllegalAccessError(exc.getMessage());
            if (exc instanceof NoSuchMethodException) link = new NoSuchMethodError(exc.getMessage());
            if (exc instanceof NoSuchFieldException) link = new NoSuchFieldError(exc.getMessage());
            link.initCause(exc.getCause() == null ? exc : exc.getCause());
            return link;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            throw (T) e;
        }
    }

    // endregion
}
