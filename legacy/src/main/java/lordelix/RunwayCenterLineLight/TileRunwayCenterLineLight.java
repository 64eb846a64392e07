/*
 * Tile entity that adds one boolean, lightModeNormal, on top of the state TileAngleLightNormal
 * saves. getLightModeNormal and getInvert both return it, and setInvert stores its argument into
 * it unchanged. func_145841_b writes it under the key "lightNormal" after the superclass data, and
 * func_145839_a reads it back from the same key. Both NBT calls go through call sites linked on
 * first use. The nested Linkage holds three slots: 0 for the boolean setter site, 1 for the
 * bootstrap handle both sites share, and 2 for the boolean getter site.
 */
package lordelix.RunwayCenterLineLight;

import lordelix.Normal.ILightModeInvert;
import lordelix.Normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;

public class TileRunwayCenterLineLight extends TileAngleLightNormal implements ILightModeInvert {

    /**
     * Starts true until setInvert or a load changes it.
     */
    private boolean lightModeNormal = true;

    public TileRunwayCenterLineLight() {
        super();

    }

    public boolean getLightModeNormal() {
        return this.lightModeNormal;
    }

    @Override
    public boolean getInvert() {
        return lightModeNormal;
    }

    @Override
    public void setInvert(boolean invert) {
        lightModeNormal = invert;
    }


    @Override
    public void func_145841_b(NBTTagCompound nbttagcompound)
    {
        // Superclass data is written first; this class only adds its own key to the same compound.
        super.func_145841_b(nbttagcompound);

        // The key must match the one read in func_145839_a, or a reload would not find the saved
        // value.
        setBooleanValue(nbttagcompound, "lightNormal", lightModeNormal);
    }

    // Calls NBTTagCompound.func_74757_a through a lazily bootstrapped call site.
    private static void setBooleanValue(final NBTTagCompound n, final String value, final boolean b) {
        // Slot 0 caches the setter site, or the error from the first attempt to link it.
        Linkage linked = Linkage.get(0);
        if (linked == null) {
            try {
                // The arguments follow bootstrapType by position. setBooleanSiteType is the
                // expected target type: the compound as receiver, in front of the String and
                // boolean parameters of func_74757_a.
                linked = Linkage.keep(0,
                        Linkage.createSite(bootstrap(), MethodHandles.lookup(), "no mName method", setBooleanSiteType(), 0,
                        NBTTagCompound.class, setBooleanType(), "func_74757_a"), null);
            }
            catch (LinkageError e) {
                // Caches the failure, so every later save rethrows the same LinkageError instead
                // of linking again.
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact with no cast expects a void result and argument types of exactly
        // NBTTagCompound, String and boolean, matching setBooleanSiteType.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(n, value, b);
        }
        catch (Throwable t) {
            throw Linkage.switchTarget(t);
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbttagcompound)
    {
        // The superclass reads its data first, in the same order func_145841_b writes it.
        super.func_145839_a(nbttagcompound);

        lightModeNormal = getBooleanValue(nbttagcompound, "lightNormal");
    }

    // Calls NBTTagCompound.func_74767_n through a lazily bootstrapped call site.
    private static boolean getBooleanValue(final NBTTagCompound n, final String value) {
        // The getter has its own slot because its site type differs from the setter's.
        Linkage linked = Linkage.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.createSite(bootstrap(), MethodHandles.lookup(), "no mName method", getBooleanSiteType(), 0,
                        NBTTagCompound.class, getBooleanType(), "func_74767_n"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        try {
            // The (boolean) cast sets the return type invokeExact expects. Casting to Boolean
            // instead would not match getBooleanSiteType and would throw WrongMethodTypeException.
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(n, value);
        }
        catch (Throwable t) {
            throw Linkage.switchTarget(t);
        }
    }

    /**
     * Both site methods call this, so the single handle in slot 1 serves the setter and the
     * getter.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                linked = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class,
                MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Setter site type: the compound as receiver, followed by setBooleanType's parameters; the two
     * must stay in step.
     */
    private static MethodType setBooleanSiteType() {
        Class<?>[] parameters = {NBTTagCompound.class, String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType setBooleanType() {
        Class<?>[] parameters = {String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Getter site type: likewise the receiver, followed by getBooleanType's single String
     * parameter, returning boolean.
     */
    private static MethodType getBooleanSiteType() {
        Class<?>[] parameters = {NBTTagCompound.class, String.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodType getBooleanType() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(boolean.class, parameters);
    }



    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> array;
        final Object instance;
        final LinkageError failure;

        static {
            // Three slots, one for each cached outcome; another site would need a larger array.
            array = new AtomicReferenceArray(3);
        }

        Linkage(final Object instance, final LinkageError failure) {
            this.instance = instance;
            this.failure = failure;
        }

        static Object constant(final MethodHandle invoker, final Object... args) {
            try {
                if (invoker.type().parameterCount() < 2
                        || invoker.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                final MethodHandle identity = MethodHandles.identity((Class<?>)args[2]);
                return identity.invoke(invoker.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Linkage get(final int i) {
            return Linkage.array.get(i);
        }

        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            LinkageError err = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                err = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                err = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                err = new NoSuchFieldError(e.getMessage());
            }
            err.initCause((e.getCause() == null) ? e : e.getCause());
            return err;
        }

        static void set(final int i, final Linkage linkage) {
            // Only a null slot is written, so the first linking outcome stays for the life of the
            // class.
            Linkage.array.compareAndSet(i, null, linkage);
        }

        static Object createSite(final MethodHandle invoker, final Object... args) {
            try {
                final Object site = invoker.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        Object get() {
            if (this.failure != null) {
                throw this.failure;
            }
            return this.instance;
        }

        /**
         * Returns the stored value rather than the new one, so threads racing to link all use the
         * same result.
         */
        static Linkage keep(final int i, final Object instance, final LinkageError failure) {
            set(i, new Linkage(instance, failure));
            return get(i);
        }

        static <X extends Throwable> RuntimeException switchTarget(final Throwable e) throws X {
            throw (X)e;
        }
    }
}
