/*
 * Keeps a static table from control names to integer key ids: setKeyConfig stores an id under a
 * name and getKeyidFromName reads it back as an int. setKeyConfigDefaults fills six fixed names
 * with default codes, each through its own helper that calls setKeyConfig back through a linked
 * call site. Map access, boxing and unboxing are likewise done by call sites that the static
 * bootstrap A.m links on first use, cached in the nested Linkage table with one cell per helper. A
 * link failure is cached too and rethrown on every later use of that helper.
 */
package lordelix.modcore.config;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;

public class APMKeyConfig
{
    /**
     * These six constants are the table's keys; setKeyConfigDefaults uses them, and readers must
     * pass the same strings to getKeyidFromName to find the values.
     */
    public static final String str_pickUp = "TowingCarDrive_PickUp";
    public static final String str_Release = "TowingCarDrive_Release";
    public static final String str_Open = "TowingCarDrive_Open";
    public static final String str_Close = "TowingCarDrive_Close";
    public static final String str_CameraReset = "Drive_CameraReset";
    public static final String str_Brake = "Drive_Brake";

    /**
     * Lives for as long as the class does and is shared by all callers. Entries are added or
     * replaced only through setKeyConfig, and nothing in this class removes them.
     */
    private static final HashMap<String, Integer> hash = new HashMap<String, Integer>();


    /**
     * Boxes id through the linked valueOf site, then stores it under str through the linked put
     * site; the previous value that put returns is discarded.
     */
    public static void setKeyConfig(String str,int id)
    {
        putInHash(hash,str, boxInt(id));
    }


    /**
     * Reads str through the linked get site, casts the result to Integer and unboxes it through
     * the linked intValue site. Only Integers are stored by setKeyConfig, so the cast holds for
     * any name set there. For a name never set, a plain HashMap get returns null, and the unboxing
     * step then receives null instead of an Integer, so the defaults or setKeyConfig must run
     * first.
     */
    public static int getKeyidFromName(String str)
    {
return unboxInt((Integer)getFromHash(hash, str));
    }

    // LWJGL key codes
    public static void setKeyConfigDefaults()
    {
        // Each default goes through a different helper with its own cell, but all six link to
        // setKeyConfig with type (String,int)void, so the effect is six setKeyConfig calls in this
        // order. Running it again rewrites the same six names, replacing any values set for them
        // earlier.
        setCloseKey(str_Close, 46);
        setOpenKey(str_Open, 24);
        setPickUpKey(str_pickUp, 25);
        setReleaseKey(str_Release, 19);
        setCameraResetKey(str_CameraReset, 29);
        setBrakeKey(str_Brake,57);
    }
/**
 * Cell 0. Asks the bootstrap for HashMap's put, typed (Object,Object)Object, with the map as the
 * first site parameter, and returns whatever the target returns.
 */
private static Object putInHash(HashMap map, Object key, Object value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(0);
                    if (linked == null) {
                        try {
                            // The raw HashMap and Object types must match putSiteType exactly,
                            // because the call below uses invokeExact.
                            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", putSiteType(), 0, HashMap.class, putNameType(), "put"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(0, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (Object) site.getTarget().invokeExact(map, key, value);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Looks up the static bootstrap m on A once and keeps the handle in cell 1. Every
                 * other helper goes through this handle, so if it fails, all linking in this class
                 * fails with the same cached error.
                 */
                private static MethodHandle bootstrapHandle() {
                    Linkage linked = Linkage.cells.get(1);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
                        } catch (java.lang.ReflectiveOperationException e) {
                            linked = Linkage.keep(1, null, Linkage.failure(e));
                        } catch (LinkageError e) {
                            linked = Linkage.keep(1, null, e);
                        }
                    }
                    return (MethodHandle) linked.get();
                }

                /**
                 * Seven parameters returning CallSite. Their order must match A.m for findStatic,
                 * and must match the argument order that the helpers hand to Linkage.site.
                 */
                private static java.lang.invoke.MethodType bootstrapType() {
                    Class<?>[] parameters = new Class<?>[7];
                    parameters[0] /*lookup*/ = java.lang.invoke.MethodHandles.Lookup.class;
                    parameters[1] /*methodName*/ = String.class;
                    parameters[2] /*type*/ = java.lang.invoke.MethodType.class;
                    parameters[3] = int.class;
                    parameters[4] /*refc*/ = Class.class;
                    parameters[5] /*methodType*/ = java.lang.invoke.MethodType.class;
                    parameters[6] /*name*/ = String.class;
                    return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, parameters);
                }

                /**
                 * Site type with the receiver included; site() requires the linked target to have
                 * exactly this type, since invokeExact is used on it.
                 */
                private static java.lang.invoke.MethodType putSiteType() {
                    Class<?>[] parameters = new Class<?>[3];
                    parameters[0] /*arg1*/ = HashMap.class;
                    parameters[1] /*arg2*/ = Object.class;
                    parameters[2] /*arg3*/ = Object.class;
                    return java.lang.invoke.MethodType.methodType(Object.class, parameters);
                }

                /**
                 * put's own signature, without the receiver, passed to the bootstrap as the method
                 * type to find.
                 */
                private static java.lang.invoke.MethodType putNameType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = Object.class;
                    parameters[1] /*arg2*/ = Object.class;
                    return java.lang.invoke.MethodType.methodType(Object.class, parameters);
                }

                /**
                 * Cell 2. Links Integer's valueOf, using (int)Integer as both the site type and
                 * the target type, and returns the Integer it produces.
                 */
                private static Integer boxInt(int value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(2);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", intToIntegerType(), 1, Integer.class, intToIntegerType(), "valueOf"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(2, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (Integer) site.getTarget().invokeExact(value);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Shared by boxInt for both type arguments, since the linked call takes a bare int
                 * and returns an Integer.
                 */
                private static java.lang.invoke.MethodType intToIntegerType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = int.class;
                    return java.lang.invoke.MethodType.methodType(Integer.class, parameters);
                }

                /**
                 * Cell 3. Links Integer's intValue, whose own type takes no arguments, while the
                 * site type adds the Integer receiver, so the one argument passed is the object
                 * being unboxed.
                 */
                private static int unboxInt(Integer value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(3);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", integerToIntType(), 0, Integer.class, noArgIntType(), "intValue"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(3, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (int) site.getTarget().invokeExact(value);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Site type for unboxing: the Integer receiver in, a primitive int out.
                 */
                private static java.lang.invoke.MethodType integerToIntType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = Integer.class;
                    return java.lang.invoke.MethodType.methodType(int.class, parameters);
                }

                /**
                 * intValue's own signature: no parameters, an int result.
                 */
                private static java.lang.invoke.MethodType noArgIntType() {
                    Class<?>[] parameters = new Class<?>[0];
                    return java.lang.invoke.MethodType.methodType(int.class, parameters);
                }

                /**
                 * Cell 4. Links HashMap's get, typed (Object)Object, with the map as the first
                 * site parameter; the caller casts the Object it returns.
                 */
                private static Object getFromHash(HashMap map, Object key) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(4);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getSiteType(), 0, HashMap.class, getNameType(), "get"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(4, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (Object) site.getTarget().invokeExact(map, key);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Receiver plus key, returning Object; it must equal the linked target's type or
                 * site() throws WrongMethodTypeException, wrapped in a BootstrapMethodError.
                 */
                private static java.lang.invoke.MethodType getSiteType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = HashMap.class;
                    parameters[1] /*arg2*/ = Object.class;
                    return java.lang.invoke.MethodType.methodType(Object.class, parameters);
                }

                private static java.lang.invoke.MethodType getNameType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = Object.class;
                    return java.lang.invoke.MethodType.methodType(Object.class, parameters);
                }

                /**
                 * Cell 5. Links back to this class's own setKeyConfig. Passing this class's lookup
                 * lets the bootstrap resolve members that this class can access.
                 */
                private static void setCloseKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(5);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(5, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        // id stays an int here: widening or boxing it would change the call's type
                        // and break the exact match with (String,int)void.
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Shared by the six key helpers as both the site type and the target type, because
                 * setKeyConfig is called with exactly (name, id) and returns nothing.
                 */
                private static java.lang.invoke.MethodType setKeyNameType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = String.class;
                    parameters[1] /*arg2*/ = int.class;
                    return java.lang.invoke.MethodType.methodType(void.class, parameters);
                }

                /**
                 * Cell 6. Identical to setCloseKey apart from the cell, so its link is made and
                 * cached on its own.
                 */
                private static void setOpenKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(6);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(6, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Cell 7, the third default; same link to setKeyConfig as the other key helpers.
                 */
                private static void setPickUpKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(7);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(7, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Cell 8, the fourth default; a failure linking here leaves the three helpers
                 * before it, already linked, working.
                 */
                private static void setReleaseKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(8);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(8, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Cell 9, the fifth default; same call shape and target as the other key helpers.
                 */
                private static void setCameraResetKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(9);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(9, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Cell 10, the last default, and the highest index the cells array must hold.
                 */
                private static void setBrakeKey(String name, int id) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(10);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setKeyNameType(), 1, APMKeyConfig.class, setKeyNameType(), "setKeyConfig"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(10, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(name, id);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                // Caches the call sites linked through the A.m bootstrap method, one cell per site.
                private static final class Linkage {
                    /**
                     * Eleven cells: 0 for put, 1 for the bootstrap handle, 2 for boxing, 3 for
                     * unboxing, 4 for get, and 5 to 10 for the six default-key helpers in the
                     * order setKeyConfigDefaults calls them.
                     */
                    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(11);

                    /**
                     * Each keep call here fills one of value and error and passes null for the
                     * other: value is the linked site or handle, error the LinkageError from
                     * linking.
                     */
                    final Object value;
                    final LinkageError error;

                    Linkage(Object value, LinkageError error) {
                        this.value = value;
                        this.error = error;
                    }

                    /**
                     * Stores only if the cell is still empty, then returns what the cell holds, so
                     * racing threads all end up using the first result stored.
                     */
                    static Linkage keep(int cell, Object value, LinkageError error) {
                        cells.compareAndSet(cell, null, new Linkage(value, error));
                        return cells.get(cell);
                    }

                    /**
                     * Throws the stored error every time, so a helper whose link failed never
                     * retries.
                     */
                    Object get() {
                        if (error != null) throw error;
                        return value;
                    }

                    /**
                     * Invokes the bootstrap, then checks that it returned a CallSite whose target
                     * type equals arg[2], the site type the helper will use with invokeExact.
                     * Errors pass through unchanged; anything else is wrapped in
                     * BootstrapMethodError so the helpers can cache it as a LinkageError.
                     */
                    static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arg) {
                        try {
                            Object r = bootstrap.invokeWithArguments(arg);
                            if (!(r instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                            if (!((java.lang.invoke.CallSite) r).getTarget().type().equals(arg[2])) throw new java.lang.invoke.WrongMethodTypeException();
                            return r;
                        } catch (Error e) {
                            throw e;
                        } catch (Throwable t) {
                            throw new java.lang.BootstrapMethodError(t);
                        }
                    }

                    static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arg) {
                        try {
                            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
                                throw new java.lang.BootstrapMethodError();
                            return java.lang.invoke.MethodHandles.identity((Class<?>) arg[2]).invoke(bootstrap.invokeWithArguments(arg));
                        } catch (Error e) {
                            throw e;
                        } catch (Throwable t) {
                            throw new java.lang.BootstrapMethodError(t);
                        }
                    }

                    /**
                     * Converts a reflective exception into the matching LinkageError subtype,
                     * returning an existing LinkageError cause directly and otherwise attaching
                     * the cause, or the exception itself, to the new error.
                     */
                    static LinkageError failure(java.lang.ReflectiveOperationException e) {
                        if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
                        LinkageError err = new java.lang.IncompatibleClassChangeError(e.getMessage());
                        if (e instanceof IllegalAccessException)
                            err = new java.lang.IllegalAccessError(e.getMessage());
                        if (e instanceof java.lang.NoSuchMethodException)
                            err = new java.lang.NoSuchMethodError(e.getMessage());
                        if (e instanceof java.lang.NoSuchFieldException)
                            err = new java.lang.NoSuchFieldError(e.getMessage());
                        err.initCause(e.getCause() == null ? e : e.getCause());
                        return err;
                    }

                    /**
                     * Rethrows e as it is; the erased cast lets checked exceptions out without a
                     * throws clause, and the return type lets callers write throw in front of the
                     * call.
                     */
                    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
                        throw (T) e;
                    }
                }
}
