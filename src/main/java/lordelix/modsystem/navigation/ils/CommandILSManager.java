/*
 * Keeps static navigation state for an ILS approach: the current nav mode, a centre point, a
 * heading in both degrees and radians, and the active NavRadioData. The centre can be set from a
 * player's position, from a chosen NavRadioData, or directly. Each of those paths ends in
 * setPosAndAng(double, double, double, double), which updates the heading pair and clears
 * activeILSData. setActiveNavData therefore stores its data only after that call. Switching the
 * nav mode to NAV sends a RequestFreqManagerData packet to the server. Calls to helpers and
 * library methods go through method handles cached per call path in twelve Linkage slots.
 */
package lordelix.modsystem.navigation.ils;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.autopilot.IAutopilotSetting;
import lordelix.modsystem.navigation.frequency.RequestFreqManagerData;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.entity.player.EntityPlayer;

public class CommandILSManager {

    /**
     * Starts at OFF and is changed only through setNavMode, so the request packet is sent only
     * when the mode actually changes.
     */
    private static EnumNavMode navMode = EnumNavMode.OFF;

    public static boolean force = false;

    /**
     * ilsAngRad is kept equal to toRadians(ilsAngDeg) only by setPosAndAng. Writing one of these
     * public fields directly leaves the pair out of step.
     */
    public static double centerX = 0.5, centerY = 65.62D, centerZ = 0.5, ilsAngDeg = 0, ilsAngRad = 0;
    public static boolean approaching = false;
    /**
     * 0.0873 is 5 degrees in radians, rounded: 5 × π / 180 ≈ 0.08727.
     */
    public static double ilsApproachAngDeg = 5D, ilsApproachAngRad = 0.0873D;
    /**
     * 0.35 rad is about 20 degrees. It is the same value that ILSData passes to
     * setRadioWideRangeRad.
     */
    public static double ilsWideAngRad = 0.35D;

    public static HashMap<String, NavRadioData> centerList = new HashMap<>();
    //現在有効なNavRadioDataを保持する変数
    public static NavRadioData activeILSData = null;

    public static EnumNavMode getNavMode() {
        return navMode;
    }

    /**
     * Exists only in the client build, so server-side code must not call it.
     */
    @SideOnly(Side.CLIENT)
    public static void setNavMode(EnumNavMode newNavMode) {
        // Setting the same mode twice does nothing, so calling NAV again does not send a second
        // request.
        if (navMode != newNavMode) {
            navMode = newNavMode;
            if (navMode == EnumNavMode.NAV) {
                //サーバーからILSFreqManagerを持ってくる
                sendPacket(new RequestFreqManagerData());
            }
        }
    }

    /**
     * Each coordinate is truncated to a half block and the yaw is turned by 180 degrees and
     * snapped to 15 degrees. For example, x = 10.7 becomes 10.5, and yaw 100 becomes 280 and then
     * 285. The result goes to setPosAndAng, which clears activeILSData.
     */
    public static void setPosAndAng(EntityPlayer player) {
        setPosAndAngFromPlayer(
                quantizeX(player.field_70165_t),
                quantizeY(player.field_70163_u),
                quantizeZ(player.field_70161_v),
                quantizeYaw(player.field_70177_z + 180.0F)
        );
    }

    /**
     * For ILSData the course is its AngDeg. For any other data it is the autopilot's VOR course,
     * and if canUseVOR returns false the method returns with no state changed.
     */
    public static void setActiveNavData(NavRadioData data, IAutopilotSetting autopilot) {

        double targetPosYawDeg;

        if (data instanceof ILSData) {
            targetPosYawDeg = ((ILSData) data).AngDeg;
        } else {
            //VORの場合はオートパイロット本体にVORデータが存在しない場合は失敗
            if (!canUseVor(autopilot)) return;
            // getVORCourseAngDeg(true) returns an int, which widens to double here.
            targetPosYawDeg = vorCourseAngDeg(autopilot, true);
        }

        // setPosAndAng clears activeILSData, so the assignment on the next line must follow it; in
        // the reverse order the data would be lost immediately.
        setPosAndAngFromData(data.x, data.y, data.z, targetPosYawDeg);
        activeILSData = data;
    }

    /**
     * Sets the centre and heading directly. Because it nulls activeILSData, a manual position
     * always detaches any previously chosen radio data.
     */
    public static void setPosAndAng(double x, double y, double z, double angYawDeg) {
        centerX = x;
        centerY = y;
        centerZ = z;
        CommandILSManager.ilsAngDeg = angYawDeg;
        // The radians come through slot 10 from Math.toRadians, so 90 becomes about 1.5708.
        CommandILSManager.ilsAngRad = radians(ilsAngDeg);

        activeILSData = null;
    }

    /**
     * The int cast truncates toward zero. So 10.7 gives 21.4, then 21, then 10.5, while -10.7
     * gives -21.4, then -21, then -10.5. Negative values therefore move up, not down.
     */
    public static double floor_double_05(double f) {
        return ((double) ((int) (f / 0.5)) / 2);
    }

    /**
     * Snaps to the nearest 45 degrees: 350 gives floor(372.5 / 45) = 8, 8 × 45 = 360, and 360 %
     * 360 = 0.
     */
    public static double floor_double_45(double f) {
        return (Math.floor((f + 22.5D) / 45D) * 45D) % 360;
    }

    /**
     * Rounds yaw to the nearest 15 degree step with a half-step offset; e.g. 100 gives
     * floor(107.5/15)=7, 7*15=105. Negative results are possible because % keeps the sign.
     */
    public static double floor_double_15(double f) {
        // floor goes through slot 11 to Math.floor. For -30, (-22.5) / 15 = -1.5, which floors to
        // -2, giving -30.
        return floor((f + 7.5) / 15) * 15 % 360;
    }

    /**
     * Links PacketHandlerAPM.sendPacketServer with type (IMessage)void in slot 0 and sends value
     * through it.
     */
    private static void sendPacket(IMessage value) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                // The call-site type and the target type are the same here because the target
                // takes no receiver.
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", sendPacketType(), 1, PacketHandlerAPM.class, sendPacketType(), "sendPacketServer");
                linked = Linkage.keep(0, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact requires the argument's static type to be IMessage exactly, which the
        // parameter declaration provides.
        try { ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Slot 1 holds the handle for the static m on A. Every other slot's linking calls this first,
     * so a failure here is cached and makes all of them fail.
     */
    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                MethodHandles.Lookup lookup = MethodHandles.lookup();
                MethodType type = bootstrapType();
                MethodHandle raw = lookup.findStatic(A.class, "m", type);
                linked = Linkage.keep(1, raw, null);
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

    /**
     * The parameters are in the same order as the arguments given to Linkage.site after the
     * bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType sendPacketType() {
        Class<?>[] parameters = {IMessage.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 2 links the public setPosAndAng, chosen among its overloads by posAndAngType. Slot 9
     * links the same target separately.
     */
    private static void setPosAndAngFromPlayer(double x, double y, double z, double angYawDeg) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", posAndAngType(), 1, CommandILSManager.class, posAndAngType(), "setPosAndAng");
                linked = Linkage.keep(2, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        try { ((CallSite) linked.get()).getTarget().invokeExact(x, y, z, angYawDeg); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType posAndAngType() {
        Class<?>[] parameters = {double.class, double.class, double.class, double.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * quantizeX, quantizeY and quantizeZ link the same floor_double_05 target, each in its own
     * slot (3, 4 and 5), so each one links and caches independently.
     */
    private static double quantizeX(double value) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, CommandILSManager.class, doubleType(), "floor_double_05");
                linked = Linkage.keep(3, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        // The (double) cast fixes invokeExact's return type to the linked double, avoiding a boxed
        // Object return that would not match.
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType doubleType() {
        Class<?>[] parameters = {double.class};
        return MethodType.methodType(double.class, parameters);
    }

    private static double quantizeY(double value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, CommandILSManager.class, doubleType(), "floor_double_05");
                linked = Linkage.keep(4, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static double quantizeZ(double value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, CommandILSManager.class, doubleType(), "floor_double_05");
                linked = Linkage.keep(5, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Slot 6 links floor_double_15, which snaps the turned yaw to 15-degree steps.
     */
    private static double quantizeYaw(double value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, CommandILSManager.class, doubleType(), "floor_double_15");
                linked = Linkage.keep(6, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Slot 7 links the instance method canUseVOR, with the autopilot as receiver. The target type
     * has no parameters, and the call-site type adds the receiver.
     */
    private static boolean canUseVor(IAutopilotSetting autopilot) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", canUseVorType(), 0, IAutopilotSetting.class, noArgBooleanType(), "canUseVOR");
                linked = Linkage.keep(7, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(autopilot); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType canUseVorType() {
        Class<?>[] parameters = {IAutopilotSetting.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    private static MethodType noArgBooleanType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 8 links getVORCourseAngDeg(boolean), which returns an int; the autopilot is passed as
     * receiver ahead of the flag.
     */
    private static int vorCourseAngDeg(IAutopilotSetting autopilot, boolean flag) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", vorCourseType(), 0, IAutopilotSetting.class, vorCourseFlagType(), "getVORCourseAngDeg");
                linked = Linkage.keep(8, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        try { return (int) ((CallSite) linked.get()).getTarget().invokeExact(autopilot, flag); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    private static MethodType vorCourseType() {
        Class<?>[] parameters = {IAutopilotSetting.class, boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodType vorCourseFlagType() {
        Class<?>[] parameters = {boolean.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links the same setPosAndAng as setPosAndAngFromPlayer, but through slot 9, so the two paths
     * succeed or fail separately.
     */
    private static void setPosAndAngFromData(double x, double y, double z, double angYawDeg) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", posAndAngType(), 1, CommandILSManager.class, posAndAngType(), "setPosAndAng");
                linked = Linkage.keep(9, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }
        try { ((CallSite) linked.get()).getTarget().invokeExact(x, y, z, angYawDeg); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Slot 10 links Math.toRadians with type (double)double.
     */
    private static double radians(double angDeg) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, Math.class, doubleType(), "toRadians");
                linked = Linkage.keep(10, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(angDeg); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Slot 11 links Math.floor, which floor_double_15 uses.
     */
    private static double floor(double value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                MethodHandle bound = bootstrap();
                Object bound2 = Linkage.site(bound, MethodHandles.lookup(), "no mName method", doubleType(), 1, Math.class, doubleType(), "floor");
                linked = Linkage.keep(11, bound2, null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }
        try { return (double) ((CallSite) linked.get()).getTarget().invokeExact(value); } catch (Throwable t) { throw Linkage.pass(t); }
    }

    /**
     * Caches one linking outcome per slot: either the linked value or the LinkageError, which is
     * rethrown on every use.
     */
    private static final class Linkage {
        /**
         * Twelve slots, indices 0 to 11, each owned by exactly one helper above. Adding a call
         * path means adding an index and enlarging this array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first stored result wins. A thread that links concurrently gets the stored
            // entry back, so all callers share one outcome per slot.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                // arguments[2] is the call-site type. Checking it here makes a mismatch fail at
                // link time and be cached, instead of failing later inside invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * The instanceof checks run in sequence and the last match wins. A cause that matches none
         * of them becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) {
                return (LinkageError) cause.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                failure = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(cause.getMessage());
            }
            // The underlying cause is attached when present, and otherwise the reflective
            // exception itself.
            failure.initCause(cause.getCause() == null ? cause : cause.getCause());
            return failure;
        }

        /**
         * Rethrows checked throwables unwrapped. The RuntimeException return type lets callers
         * write throw pass(t).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
