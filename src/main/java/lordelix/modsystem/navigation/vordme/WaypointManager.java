/*
 * Keeps two static indexes of VORData, one keyed by Vec3I position and one by each entry's name
 * field, and updates both together when waypoints are added, switched or removed. Every map access
 * goes through a private wrapper. On first use, each wrapper has the static handle A.m build a
 * call site for a HashMap member named put, get or remove, and caches it in its own slot of
 * Linkage.cells. Slot 1 holds that handle, and slots 0 and 2 to 10 hold the sites. Failures are
 * cached as well and rethrown on each later use. Nothing here locks the two HashMaps.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.util.Vec3I;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class WaypointManager {
    //Map<Vec3I, VORData>
    private static final HashMap<Vec3I, VORData> vorPosList = new HashMap<Vec3I, VORData>();
    //Map<Name, VORData>
    private static final HashMap<String, VORData> vorPosMap = new HashMap<String, VORData>();

    /**
     * Puts data under pos and under data.name. Unlike switchData, it does not drop a name
     * previously stored for pos.
     */
    public static void addWaypoint(Vec3I pos, VORData data) {
        putPos(vorPosList, pos, data);
        // data.name is read directly, so a null data throws NullPointerException here after pos
        // has already been written.
        putName(vorPosMap, data.name, data);
    }
    /**
     * Drops the old entry's name before writing, so if newData keeps the same name the later put
     * is not undone. Example: a pos holding "A" switched to data named "B" leaves "B" and no "A"
     * in vorPosMap; an empty pos simply gets newData in both maps.
     */
    public static void switchData(Vec3I pos, VORData newData) {
        VORData oldData = (VORData) getPos(vorPosList, pos);
        if (oldData != null) {
            removeName(vorPosMap, oldData.name);
        }
        replacePos(vorPosList, pos, newData);
        replaceName(vorPosMap, newData.name, newData);
    }
    /**
     * The entry is read first because its name is needed to clear vorPosMap; an unknown pos
     * changes nothing.
     */
    public static void RemoveWaypoints(Vec3I pos) {
        Object vor = null;
        vor = getMapEntry(vorPosList, pos);
        if (vor != null) {
            String name = ((VORData) vor).name;
            removePos(vorPosList, pos);
            removeMapName(vorPosMap, name);
        }

    }

    /**
     * An instance method over static maps, so every WaypointManager instance sees the same data.
     */
    public VORData getData(String name) {
        return (VORData) lookupName(vorPosMap, name);
    }

    /**
     * Writes into vorPosList through the slot 0 site, which is linked on first use with
     * putSignature and putTarget.
     */
    private static Object putPos(HashMap map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) try {
            linked = Linkage.keep(0, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", putSignature(), 0, HashMap.class, putTarget(), "put"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
        }
        try {
            // invokeExact checks the static type (HashMap, Object, Object)Object against the site,
            // so the raw parameters and the (Object) cast must stay as they are.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by all wrappers: looks up A.m once with helperType and caches it in slot 1. A
     * reflective failure becomes a LinkageError through failure and is thrown again on each later
     * call.
     */
    private static MethodHandle findHelperHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", helperType()), null);
        } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
        } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
        }
        return (MethodHandle) linked.get();
    }

    /**
     * findStatic needs exactly this type; the parameter order matches the arguments each wrapper
     * passes to site after the handle.
     */
    private static MethodType helperType() {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class, String.class,
            MethodType.class, int.class, Class.class,
            MethodType.class, String.class
        };

        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Type of each put site, with the map first, then key and value.
     */
    private static MethodType putSignature() {
        Class<?>[] parameters = {HashMap.class, Object.class, Object.class};

        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * The put member's type without its HashMap receiver, passed to the helper next to
     * HashMap.class; site does not check it.
     */
    private static MethodType putTarget() {
        Class<?>[] parameters = {Object.class, Object.class};

        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Makes the same put request as putPos but caches it in slot 2, so the two wrappers link
     * separately.
     */
    private static Object putName(HashMap map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) try {
            linked = Linkage.keep(2, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", putSignature(), 0, HashMap.class, putTarget(), "put"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Reads through the slot 3 get site; switchData uses it to find the entry being replaced.
     */
    private static Object getPos(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) try {
            linked = Linkage.keep(3, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "get"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the get and remove wrappers: the map first, then the key.
     */
    private static MethodType keySignature() {
        Class<?>[] parameters = {HashMap.class, Object.class};

        return MethodType.methodType(Object.class, parameters);
    }

    private static MethodType keyTarget() {
        Class<?>[] parameters = {Object.class};

        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Removes through slot 4; switchData calls it with the old entry's name.
     */
    private static Object removeName(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) try {
            linked = Linkage.keep(4, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "remove"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5 put, used by switchData for the position index.
     */
    private static Object replacePos(HashMap map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) try {
            linked = Linkage.keep(5, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", putSignature(), 0, HashMap.class, putTarget(), "put"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 put, used by switchData for the name index after the old name is gone.
     */
    private static Object replaceName(HashMap map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) try {
            linked = Linkage.keep(6, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", putSignature(), 0, HashMap.class, putTarget(), "put"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7 get; RemoveWaypoints uses it, separately from getPos in slot 3.
     */
    private static Object getMapEntry(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) try {
            linked = Linkage.keep(7, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "get"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8 remove, which clears the position entry in RemoveWaypoints.
     */
    private static Object removePos(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) try {
            linked = Linkage.keep(8, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "remove"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9 remove, which clears the name entry in RemoveWaypoints.
     */
    private static Object removeMapName(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) try {
            linked = Linkage.keep(9, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "remove"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 10 get, the only get on vorPosMap, used by getData.
     */
    private static Object lookupName(HashMap map, Object key) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) try {
            linked = Linkage.keep(10, Linkage.site(findHelperHandle(), MethodHandles.lookup(), "no mName method", keySignature(), 0, HashMap.class, keyTarget(), "get"), null);
        } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each resolved call site (or its linkage failure) per slot
    private static final class Linkage {
        /**
         * Eleven slots, one per wrapper plus slot 1 for the helper handle. An index outside 0 to
         * 10 throws IndexOutOfBoundsException, so a new wrapper needs a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and re-reading returns whichever Linkage
         * got there first, even if this caller's result lost.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same cached error on every call instead of linking again.
         */
        Object get() {
            if (error != null)
                throw error;

            return value;
        }

        /**
         * Checks that the bootstrap returned a CallSite whose target type equals arguments[2], the
         * call-site type. Failed checks and any non-Error throwable become BootstrapMethodError,
         * while Errors pass through.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);

                if (!(made instanceof CallSite))
                    throw new ClassCastException();

                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();

                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Keeps the message and uses the reflective exception's cause as the new cause, or the
         * exception itself when it has none; a cause that is already a LinkageError is returned
         * instead.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();

            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());

            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());

            return error;
        }

        /**
         * The cast to the erased T performs no check, so any Throwable is thrown as is; returning
         * RuntimeException lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
