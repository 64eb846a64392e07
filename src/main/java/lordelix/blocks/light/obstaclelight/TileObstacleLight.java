package lordelix.blocks.light.obstaclelight;

import lordelix.Normal.ILightModeInvert;
import lordelix.Normal.TileNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.world.World;

public class TileObstacleLight extends TileNormal implements ILightModeInvert{

    /**
     * Brightness level, kept within 0..240.
     */
    private int light = 0;
    /**
     * Position in the blink cycle, 0..40.
     */
    private int cnt = 0;

    /**
     * True selects the blinking cycle at night. False keeps a steady 240.
     */
    private boolean lightModeNormal = true;

    /**
     * Returns lightModeNormal as it is, so true means blinking.
     */
    @Override
    public boolean getInvert() {
        return this.lightModeNormal;
    }

    @Override
    public void setInvert(boolean mode) {
        this.lightModeNormal = mode;
    }

    @Override
    public void func_145845_h() {
        // Below half sun brightness the light is on. Otherwise it is off and the cycle starts
        // over.
        if (getSunBrightness(this.field_145850_b, 1.0F) < 0.5) {
            if (this.lightModeNormal) {

                // One cycle is 41 ticks. cnt 0..20 holds 240 for 21 ticks. 21..29 dims by 20 each
                // tick down to 60. 30..39 climbs by 64 (124, 188, then capped at 240). cnt 40
                // resets to 0.
                if (cnt <= 20) {
                    light = 240;
                    cnt += 1;
                } else if (cnt < 30) {
                    light -= 20;
                    cnt += 1;
                } else if (cnt < 40) {
                    light += 64;
                    cnt += 1;
                    if (light > 240) {
                        light = 240;
                    }
                } else {
                    light = 240;
                    cnt = 0;
                }

                // Keeps light within 0..240 whichever branch ran.
                if (light < 0) {
                    light = 0;
                } else if (light > 240) {
                    light = 240;
                }

            } else {
                light = 240;
            }
        } else {
            // Resetting cnt makes each night begin in the full 240 phase.
            cnt = 0;
            light = 0;
        }
    }

    /**
     * 0 when off, up to 240 at full brightness.
     */
    public int getLight() {
        return light;
    }

    // Calls World.getSunBrightnessFactor through a call site linked on first use.
    private static float getSunBrightness(World world, float par1) {
        // Cell 0 holds the call site or its link error. A failure is cached and rethrown on every
        // later tick rather than retried.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", callType(), 0, World.class,
                        targetType(), "getSunBrightnessFactor"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The (float) cast sets the return type invokeExact expects. With the World and float
            // arguments it must equal callType(), which site() checked.
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(world, par1);
        } catch (Throwable thrown) {
            // Checked exceptions from the target leave unchanged.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs bootstrapType() exactly. The handle or its failure is cached in
                // cell 1.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class,
                MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType callType() {
        // The World receiver comes first. targetType() lists only the float parameter.
        Class<?>[] parameters = {World.class, float.class};
        return MethodType.methodType(float.class, parameters);
    }

    private static MethodType targetType() {
        Class<?>[] parameters = {float.class};
        return MethodType.methodType(float.class, parameters);
    }

    // Caches a linked value or the error that linking produced.
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first stored Linkage wins a race, and every caller sees that one.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Turns a lookup failure into a LinkageError that can be cached. The original cause, or
         * the exception itself, becomes the cause.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
