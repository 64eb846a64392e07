/*
 * Keeps two settings per light tile on top of TileAngleLightNormal, a line count and a line pitch,
 * and turns a clock reading into a pulsing brightness so that each light in a line peaks at a
 * different moment. setDatas changes both settings together and reports whether anything changed.
 * The two NBT overrides save and load the same two keys after the parent's own data. Math.abs and
 * the NBT accessors are reached through call sites that the static bootstrap A.m links on first
 * use, with one cell per site in the nested Linkage table. A failed link is stored as well, so
 * each later call to that helper rethrows the same error instead of retrying.
 */
package lordelix.blocks.light.approachlight;

import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

import net.minecraft.nbt.NBTTagCompound;

public class ApproachLightTile extends TileAngleLightNormal
{
    /**
     * Number of lights the cycle is shared among; lightValue divides by it, so lights 0 to
     * lineCount-1 get evenly spaced peak offsets. Saved and loaded under the NBT key "lineCount".
     */
    public int lineCount=5;
    /**
     * Stored and compared by setDatas and persisted under "linePitch"; the brightness math in this
     * class never reads it.
     */
    public float linePitch=15F;
    /**
     * Client-only. Returns a brightness from 120 to 240 by comparing the position in a 500-step
     * cycle with this light's offset: the closer they are, the brighter. Example with lineCount 5,
     * lightNumber 2 and systemTime 1234: offset 200, position 234, gap 34, result 240-34 = 206.
     */
    @SideOnly(Side.CLIENT)
    public int lightValue(long systemTime,int lightNumber){
        // Position inside the repeating cycle, 0 to 499 for a non-negative systemTime; Java's %
        // keeps the dividend's sign, so a negative clock gives a negative position.
        long TimeDiff=systemTime%500L;

        // Equals the 500 used by both modulo operations; changing one of them without the others
        // moves offsets off the cycle.
        double FLASH_SPEED=500D;
        // Offset of this light is lightNumber/lineCount as a fraction of 500. The cast to double
        // comes before the division, so 2/5 gives 0.4, not 0. A lightNumber at or past lineCount
        // wraps through %500, so with lineCount 5 light 7 gets 700%500 = 200. With lineCount 0 the
        // quotient is infinite or NaN, %500 yields NaN and the int cast gives 0.
        int flashTime=(int)((double)lightNumber/lineCount*FLASH_SPEED%500);

        // 最大値240(15 << 4) 入力はその時間差の絶対値
        int light = (int)(240L - absolute(TimeDiff - flashTime));

        // 最小値は120
        if(light < 120)light = 120;

        // Gaps from 0 to 120 map linearly onto 240 down to 120; any larger gap stays at the floor.
        return light;
    }

    /**
     * Replaces both settings only when at least one of them differs, returning true in that case
     * and false when both already match, so callers can skip follow-up work when nothing changed.
     * The float test uses !=, so a NaN pitch never equals itself and each call with NaN returns
     * true.
     */
    public boolean setDatas(int lineCount,float linePitch){
        if(this.lineCount != lineCount || this.linePitch !=linePitch){
            this.lineCount=lineCount;
            this.linePitch=linePitch;
            return true;
        }else return false;
    }

    /**
     * Calls the parent first so its data goes into the same compound, then adds lineCount as an
     * int and linePitch as a float through the linked helpers, and returns the compound it was
     * given.
     */
    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound)//WriteToNBT
    {
        super.func_189515_b(compound);
setInt(compound, "lineCount", lineCount);
setFloat(compound, "linePitch", linePitch);
        return compound;
    }

    /**
     * Must read exactly the keys written in func_189515_b. Whatever lineCount is read here becomes
     * the divisor in lightValue.
     */
    @Override
    public void func_145839_a(NBTTagCompound compound)//ReadFromNBT
    {
        // Parent state is restored before the two keys are read back into the fields.
        super.func_145839_a(compound);
lineCount = getInt(compound, "lineCount");
linePitch = getFloat(compound, "linePitch");
    }
/**
 * Gets the absolute value by invoking Math's abs, typed (long)long, through the call site in cell
 * 0. On the first call the site is linked through the A.m bootstrap. A LinkageError raised while
 * linking is stored in the cell instead, and get() rethrows it on this call and on every later
 * one.
 */
private static long absolute(long value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(0);
                    if (linked == null) {
                        try {
                            // Arguments follow bootstrapType's order: this class's lookup, the
                            // name string, the site type, an int, the owner class, the target's
                            // own type and the target's name.
                            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", longToLongType(), 1, Math.class, longToLongType(), "abs"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(0, null, e);
                        }
                    }
                    // If linking failed, get() throws the cached error here, so linking is never
                    // attempted again.
                    site = (CallSite) linked.get();

                    try {
                        // invokeExact needs the exact (long)long type, hence the cast on the
                        // result; site() has already checked that the target has that type.
                        return (long) site.getTarget().invokeExact(value);
                    } catch (Throwable t) {
                        // pass rethrows whatever the target threw, checked or not, without
                        // wrapping it.
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Finds the static method m on A with the seven-parameter type from bootstrapType
                 * and caches the handle in cell 1, which all the linking helpers share. A
                 * reflective failure is turned into a LinkageError by failure() and cached in the
                 * same way.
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
                 * The order here must match A.m's declaration, or findStatic fails, and it must
                 * also match the order of the arguments each helper passes to Linkage.site.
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
                 * Serves as both the site type and the target type of the abs link, because the
                 * call takes and returns a bare long.
                 */
                private static java.lang.invoke.MethodType longToLongType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = long.class;
                    return java.lang.invoke.MethodType.methodType(long.class, parameters);
                }

                /**
                 * Links NBTTagCompound's func_74768_a, whose own parameters are (String, int),
                 * into cell 2. The site type puts the compound first, so the call passes compound,
                 * key and value in that order.
                 */
                private static void setInt(NBTTagCompound compound, String key, int value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(2);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setIntSiteType(), 0, NBTTagCompound.class, setIntNameType(), "func_74768_a"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(2, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(compound, key, value);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                /**
                 * Site type for setInt, with the receiver first; site() rejects a linked target
                 * whose type differs from this.
                 */
                private static java.lang.invoke.MethodType setIntSiteType() {
                    Class<?>[] parameters = new Class<?>[3];
                    parameters[0] /*arg1*/ = NBTTagCompound.class;
                    parameters[1] /*arg2*/ = String.class;
                    parameters[2] /*arg3*/ = int.class;
                    return java.lang.invoke.MethodType.methodType(void.class, parameters);
                }

                /**
                 * The target's own signature, without the receiver, which the bootstrap gets as
                 * the method type to look up.
                 */
                private static java.lang.invoke.MethodType setIntNameType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = String.class;
                    parameters[1] /*arg2*/ = int.class;
                    return java.lang.invoke.MethodType.methodType(void.class, parameters);
                }

                /**
                 * Same pattern as setInt, but with cell 3, the name func_74776_a and a float
                 * value; because it has its own cell, a link failure here leaves setInt
                 * unaffected.
                 */
                private static void setFloat(NBTTagCompound compound, String key, float value) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(3);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setFloatSiteType(), 0, NBTTagCompound.class, setFloatNameType(), "func_74776_a"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(3, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        site.getTarget().invokeExact(compound, key, value);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                private static java.lang.invoke.MethodType setFloatSiteType() {
                    Class<?>[] parameters = new Class<?>[3];
                    parameters[0] /*arg1*/ = NBTTagCompound.class;
                    parameters[1] /*arg2*/ = String.class;
                    parameters[2] /*arg3*/ = float.class;
                    return java.lang.invoke.MethodType.methodType(void.class, parameters);
                }

                private static java.lang.invoke.MethodType setFloatNameType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = String.class;
                    parameters[1] /*arg2*/ = float.class;
                    return java.lang.invoke.MethodType.methodType(void.class, parameters);
                }

                /**
                 * Cell 4, name func_74762_e. The site type returns int, so the invokeExact result
                 * is cast to int to match it exactly.
                 */
                private static int getInt(NBTTagCompound compound, String key) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(4);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getIntSiteType(), 0, NBTTagCompound.class, getIntNameType(), "func_74762_e"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(4, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (int) site.getTarget().invokeExact(compound, key);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                private static java.lang.invoke.MethodType getIntSiteType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = NBTTagCompound.class;
                    parameters[1] /*arg2*/ = String.class;
                    return java.lang.invoke.MethodType.methodType(int.class, parameters);
                }

                private static java.lang.invoke.MethodType getIntNameType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = String.class;
                    return java.lang.invoke.MethodType.methodType(int.class, parameters);
                }

                /**
                 * Cell 5, name func_74760_g, returning a float; the read override relies on it to
                 * fill linePitch.
                 */
                private static float getFloat(NBTTagCompound compound, String key) {
                    CallSite site;
                    Linkage linked = Linkage.cells.get(5);
                    if (linked == null) {
                        try {
                            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getFloatSiteType(), 0, NBTTagCompound.class, getFloatNameType(), "func_74760_g"), null);
                        } catch (LinkageError e) {
                            linked = Linkage.keep(5, null, e);
                        }
                    }
                    site = (CallSite) linked.get();

                    try {
                        return (float) site.getTarget().invokeExact(compound, key);
                    } catch (Throwable t) {
                        throw Linkage.pass(t);
                    }
                }

                private static java.lang.invoke.MethodType getFloatSiteType() {
                    Class<?>[] parameters = new Class<?>[2];
                    parameters[0] /*arg1*/ = NBTTagCompound.class;
                    parameters[1] /*arg2*/ = String.class;
                    return java.lang.invoke.MethodType.methodType(float.class, parameters);
                }

                private static java.lang.invoke.MethodType getFloatNameType() {
                    Class<?>[] parameters = new Class<?>[1];
                    parameters[0] /*arg1*/ = String.class;
                    return java.lang.invoke.MethodType.methodType(float.class, parameters);
                }

                // Caches the call sites linked through the A.m bootstrap method, one cell per site.
                private static final class Linkage {
                    /**
                     * Six cells, indices 0 to 5: the five call helpers above and the bootstrap
                     * handle. A new linked helper needs its own index and a larger array.
                     */
                    static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(6);

                    /**
                     * Every keep call in this class sets one of value and error and passes null
                     * for the other: value holds the linked site or handle, error the LinkageError
                     * met while linking.
                     */
                    final Object value;
                    final LinkageError error;

                    Linkage(Object value, LinkageError error) {
                        this.value = value;
                        this.error = error;
                    }

                    /**
                     * compareAndSet only stores into an empty cell. When two threads link the same
                     * site at once, the first result wins, and both threads return that stored
                     * entry whichever of them produced it.
                     */
                    static Linkage keep(int cell, Object value, LinkageError error) {
                        cells.compareAndSet(cell, null, new Linkage(value, error));
                        return cells.get(cell);
                    }

                    /**
                     * A cached failure is thrown again on every use, so each helper fails the same
                     * way each time rather than relinking.
                     */
                    Object get() {
                        if (error != null) throw error;
                        return value;
                    }

                    /**
                     * Runs the bootstrap with the given arguments, then requires a CallSite whose
                     * target type equals arg[2], the site type, so a later invokeExact cannot fail
                     * on a type mismatch. Errors pass through unchanged; any other throwable
                     * reaches the caller as a BootstrapMethodError, which is a LinkageError and so
                     * is cached by the helpers.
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
                     * Maps a reflective exception to a LinkageError. A LinkageError cause is
                     * returned as it is; otherwise IllegalAccess, NoSuchMethod and NoSuchField
                     * exceptions become their Error forms, anything else becomes
                     * IncompatibleClassChangeError, and the original cause, or the exception
                     * itself, is attached.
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
                     * Throws e unchanged. The cast to the type variable is erased, so checked
                     * exceptions escape without a throws clause, and the declared return type lets
                     * callers write throw Linkage.pass(t) to end a method.
                     */
                    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
                        throw (T) e;
                    }
                }
}
