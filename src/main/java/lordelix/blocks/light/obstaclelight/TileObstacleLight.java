/*
 * Tracks a light level per tile and advances a blink cycle on each update. Each update asks the
 * world for its sun brightness through a CallSite linked on first use. Below 0.5, the level comes
 * either from the chosen colour set's light model as cnt steps through its cycle, or from a fixed
 * 240; otherwise cnt and the level go back to 0. The colour set is chosen through setDatas and
 * saved and loaded by its mode number, and the level is read through getLight. The call site and
 * its bootstrap handle are cached in two static cells shared by all tiles.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.modcore.normal.ILightModeInvert;
import lordelix.modcore.normal.TileNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ITickable;
import net.minecraft.world.World;

public class TileObstacleLight extends TileNormal implements ILightModeInvert, ITickable {

    /**
     * This is the level getLight returns. It stays 0 until the first update in low sunlight.
     */
    private int light = 0;
    /**
     * Position in the blink cycle, 0..lightMode.maxCnt.
     */
    private int cnt = 0;

    /**
     * Colour set chosen in ObstacleLightGui; its light model gives the brightness for each cnt.
     */
    EnumObstacleLightColorSet lightMode = EnumObstacleLightColorSet.LowConstantRed;

    /**
     * When true, the colour set's cycle runs in the dark; when false, the level is held at 240.
     * getInvert and setInvert read and write this flag directly.
     */
    private boolean lightModeNormal = true;

    @Override
    public boolean getInvert() {
        return this.lightModeNormal;
    }

    @Override
    public void setInvert(boolean mode) {
        this.lightModeNormal = mode;
    }

    /**
     * @return whether the colour set changed
     */
    public boolean setDatas(EnumObstacleLightColorSet lightMode) {
        // Compared by identity. When the sets are equal, nothing is stored. cnt is not reset on a
        // change, so a new set starts from the old position.
        if (this.lightMode == lightMode) return false;
        this.lightMode = lightMode;
        return true;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound nbt) {
        // The parent's data is written into the same tag first, and then only the colour set's
        // mode number is added under "lightMode".
        super.func_189515_b(nbt);
        nbt.func_74768_a("lightMode", this.lightMode.getMode());
        return nbt;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // The stored number is mapped back to a colour set through getFromMode on the companion.
        this.lightMode = EnumObstacleLightColorSet.Companion.getFromMode(nbt.func_74762_e("lightMode"));
    }

    @Override
    public void func_73660_a() {
        // The 1.0F argument is passed straight to the world's brightness method. Below 0.5 the
        // dark branch runs; at 0.5 or above, the state resets.
        if (getSunBrightness(this.field_145850_b, 1.0F) < 0.5) {
            if (this.lightModeNormal) {
                // The colour set's light model gives the brightness for this step of its cycle.
                light = lightMode.getLightModel().getLight(cnt, light);
                // cnt wraps after maxCnt. For example, with maxCnt 3, cnt runs 0, 1, 2, 3, 0, so
                // one cycle lasts maxCnt + 1 updates.
                cnt = cnt < lightMode.getMaxCnt() ? cnt + 1 : 0;
            } else {
                // cnt is left where it was, so setting the flag back to true resumes from the same
                // step.
                light = 240;
            }
        } else {
            // Daylight restarts the cycle at step 0 for the next dark update.
            cnt = 0;
            light = 0;
        }
    }

    public int getLight() {
        return light;
    }

    // Calls World.getSunBrightnessFactor through a call site linked on first use.
    private static float getSunBrightness(World world, float par1) {
        // After the first call from any tile, cell 0 holds the linked site or its error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The target is World's getSunBrightnessFactor of type targetType(); callType()
                // adds World in front as the receiver.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", callType(), 0, World.class,
                        targetType(), "getSunBrightnessFactor"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The (float) cast sets the invokeExact return type, which must match callType().
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(world, par1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Looks up static m on A with bootstrapType(). The handle, or the failure
                // converted to a LinkageError, is stored once in cell 1.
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
            // compareAndSet writes only into an empty cell, so concurrent first calls all end up
            // with the first stored Linkage.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is thrown again on each call instead of linking again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments reach the bootstrap in order, so arguments[2] is the call type
                // checked below.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // A site whose target type differs from callType() is refused, so invokeExact
                // never meets a mismatched site.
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
         * Maps a reflective lookup failure to the matching LinkageError. If the exception's cause
         * is already a LinkageError, that cause is returned instead.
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
            // The message is kept, and the cause is the exception's own cause, or else the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast is erased, so any throwable is rethrown unwrapped, even a checked
         * one.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
