/*
 * Carries a localizer tile's line count and line pitch between client and server as a network
 * message, packing both values into one NBT compound on the buffer. On receipt, onMessage hands
 * off work that finds the target tile and applies the two values to it. On the server side that
 * work also re-targets the same message and broadcasts it again. Every call into the NBT, buffer,
 * tile, side and packet APIs goes through a private static helper. Each helper links a CallSite
 * once through a shared bootstrap handle, caches it or its linkage error in its own slot of
 * Linkage.cells, then calls the target with invokeExact.
 */
package lordelix.blocks.facility.localizer;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import com.anatawa12.tools.lib.A;

import io.netty.buffer.ByteBuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Serves as both the message and its handler; onMessage reads values from its message argument,
 * not from the handler instance.
 */
public class LocalizerSync extends TileEntityMessage implements IMessageHandler<LocalizerSync, IMessage> {

    /**
     * Filled either by the tile constructor or by read, and later passed as the first argument of
     * the tile's setDatas.
     */
    int lineCount;
    float linePitch;

    /**
     * A no-argument constructor lets an empty message be created before read fills its fields.
     */
    public LocalizerSync() {}

    /**
     * The tile goes to the superclass, and count and pitch are stored as given, with no range or
     * sign check.
     */
    public LocalizerSync(LocalizerTile tile, int count, float pitch) {
        super(tile);

        lineCount = count;
        linePitch = pitch;

    }

    @Override
    public void read(ByteBuf buf) {

        // The whole payload is one compound, so the key names read here must match the ones write
        // stores.
        NBTTagCompound tag = readTag(buf);

        lineCount = getInt(tag, "lineCount");
        linePitch = getFloat(tag, "linePitch");

    }

    @Override
    public void write(ByteBuf buf) {

        // A new compound is built on every write, so writing the same message twice gives the same
        // payload.
        NBTTagCompound tag = new NBTTagCompound();

        setInt(tag, "lineCount", lineCount);
        setFloat(tag, "linePitch", linePitch);

        writeTag(buf, tag);

    }

    /**
     * Applies the received data to the tile; on the server side the message is then relayed to all.
     */
    @Override
    public IMessage onMessage(LocalizerSync message, MessageContext ctx) {
        // The body does not run inline. It is passed as a lambda to func_152344_a on the object
        // getWorldThread returns for this connection's net handler.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {

        TileEntity entity = resolveTile(message, ctx);
        // If resolveTile returns null or a tile of another type, this check fails and the message
        // is dropped without error.
        if (entity instanceof LocalizerTile) {
            // The values come from the decoded message, and the boolean that setDatas returns is
            // ignored.
            setTileDatas((LocalizerTile) entity, message.lineCount, message.linePitch);
            if (isServer(ctx.side)) {
                // setTile ties the message to the resolved entity before the same object is handed
                // to sendPacketAll.
                setTile(message, entity);
                sendPacketAll(message);
            }
        }
        });
        // Returning null means no reply message is sent.
        return null;
    }

    private static NBTTagCompound readTag(ByteBuf buf) {
        // Lazy linking: if cell 0 is empty, a call site is built and stored. A later call finds it
        // and goes straight to the invocation.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site builds 7 items: lookup, name, type, then 1, ByteBufUtils.class, the same
                // type and "readTag", one per bootstrapType parameter. A LinkageError thrown by
                // bootstrap() is caught here too and cached in cell 0.
                linked = Linkage.keep(0, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", readTagType(), 1,
                        ByteBufUtils.class, readTagType(), "readTag"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The cast gives invokeExact the symbolic type (ByteBuf)NBTTagCompound. Without it the
            // type would not match exactly and invokeExact would throw WrongMethodTypeException.
            return (NBTTagCompound) ((CallSite) linked.get()).getTarget().invokeExact(buf);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, checked or not; the throw keyword
            // only satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    // Bootstrap method that links every call site of this class
    private static MethodHandle bootstrap() {
        // The handle is cached in cell 1 and shared by every helper's call-site linking.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // Found as a static method on A whose type must be exactly bootstrapType; any
                // other signature ends in a lookup failure.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into a LinkageError so the cell can store them,
                // and later calls rethrow that stored error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Lookup, name and site type come first, followed by the four extra arguments each helper
     * supplies.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, int.class,
                Class.class, MethodType.class, String.class);
    }

    private static MethodType readTagType() {
        return MethodType.methodType(NBTTagCompound.class, ByteBuf.class);
    }

    /**
     * The call-site type puts the NBTTagCompound receiver first; getIntTargetType is the same type
     * without it.
     */
    private static MethodType getIntType(){
        return MethodType.methodType(int.class, NBTTagCompound.class, String.class);
    }

    private static MethodType getIntTargetType() {
        return MethodType.methodType(int.class, String.class);
    }

    private static int getInt(NBTTagCompound self, String name) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // site checks the returned target against (NBTTagCompound,String)int, the site
                // type, not against the target type (String)int.
                linked = Linkage.keep(2, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getIntType(), 0,
                        NBTTagCompound.class, getIntTargetType(), "func_74762_e"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The (int) cast fixes the return type that invokeExact must match exactly.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getFloatType() {
        return MethodType.methodType(float.class, NBTTagCompound.class, String.class);
    }

    private static MethodType getFloatTargetType() {
        return MethodType.methodType(float.class, String.class);
    }

    private static float getFloat(NBTTagCompound self, String name) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getFloatType(), 0,
                        NBTTagCompound.class, getFloatTargetType(), "func_74760_g"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (float) ((CallSite) linked.get()).getTarget().invokeExact(self, name);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setIntType() {
        return MethodType.methodType(void.class, NBTTagCompound.class, String.class, int.class);
    }

    private static MethodType setIntTargetType() {
        return MethodType.methodType(void.class, String.class, int.class);
    }

    private static void setInt(NBTTagCompound self, String name, int v) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setIntType(), 0,
                        NBTTagCompound.class, setIntTargetType(), "func_74768_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        // A statement-form invokeExact has a void return type, which matches setIntType without a
        // cast.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, name, v);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setFloatType() {
        return MethodType.methodType(void.class, NBTTagCompound.class, String.class, float.class);
    }

    private static MethodType setFloatTargetType() {
        return MethodType.methodType(void.class, String.class, float.class);
    }

    private static void setFloat(NBTTagCompound self, String name, float v) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setFloatType(), 0,
                        NBTTagCompound.class, setFloatTargetType(), "func_74776_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, name, v);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType writeTagType() {
        return MethodType.methodType(void.class, ByteBuf.class, NBTTagCompound.class);
    }

    private static void writeTag(ByteBuf buf, NBTTagCompound tag) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // As in readTag, site and target type are the same (ByteBuf,NBTTagCompound)void,
                // with no receiver added.
                linked = Linkage.keep(6, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", writeTagType(), 1,
                        ByteBufUtils.class, writeTagType(), "writeTag"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(buf, tag);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }

    }

    private static MethodType resolveTileType() {
        return MethodType.methodType(TileEntity.class, LocalizerSync.class, MessageContext.class);
    }

    private static MethodType resolveTileTargetType() {
        return MethodType.methodType(TileEntity.class, MessageContext.class);
    }

    private static TileEntity resolveTile(LocalizerSync self, MessageContext ctx) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // The message itself is the receiver, so the site type is
                // (LocalizerSync,MessageContext)TileEntity.
                linked = Linkage.keep(7, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", resolveTileType(), 0,
                        LocalizerSync.class, resolveTileTargetType(), "getTileEntity"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(self, ctx);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setTileDatasType() {
        return MethodType.methodType(boolean.class, LocalizerTile.class, int.class, float.class);
    }

    private static MethodType setTileDatasTargetType() {
        return MethodType.methodType(boolean.class, int.class, float.class);
    }

    private static boolean setTileDatas(LocalizerTile self, int count, float pitch) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                // The site type keeps setDatas' boolean return so the result can be passed back,
                // even though onMessage ignores it.
                linked = Linkage.keep(8, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setTileDatasType(), 0,
                        LocalizerTile.class, setTileDatasTargetType(), "setDatas"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self, count, pitch);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType isServerType() {
        return MethodType.methodType(boolean.class, Side.class);
    }

    private static MethodType isServerTargetType() {
        return MethodType.methodType(boolean.class);
    }

    private static boolean isServer(Side self) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                // The Side value is the only argument. It is the receiver, so the target type
                // takes no parameters.
                linked = Linkage.keep(9, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", isServerType(), 0,
                        Side.class, isServerTargetType(), "isServer"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType sendPacketAllType() {
        return MethodType.methodType(void.class, IMessage.class);
    }

    private static void sendPacketAll(IMessage message) {
        // This helper uses cell 11 and setTile uses 10. Each helper needs its own index, because a
        // shared cell would give one helper the other's call site and invokeExact would fail on
        // the type mismatch.
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", sendPacketAllType(), 1,
                        PacketHandlerAPM.class, sendPacketAllType(), "sendPacketAll"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }

    }

    private static MethodType setTileType() {
        return MethodType.methodType(void.class, LocalizerSync.class, TileEntity.class);
    }

    private static MethodType setTileTargetType() {
        return MethodType.methodType(void.class, TileEntity.class);
    }

    private static void setTile(LocalizerSync message, TileEntity entity) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setTileType(), 0,
                        LocalizerSync.class, setTileTargetType(), "setTile"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(message, entity);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds either a linked value or the LinkageError from linking it, plus the static slot table
     * that caches one of these per linked call.
     */
    private static final class Linkage {
        /**
         * 13 slots, indexed by the fixed number each helper passes to get and keep.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(13);

        /**
         * compareAndSet keeps only the first entry stored. A thread that loses a race drops its
         * own entry and returns the winner, so all callers share one site or one error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * The final array is 3 longer than args. With four extra arguments it holds 7 items,
         * passed positionally to the bootstrap handle.
         */
        static Object site(MethodHandle bootloader, MethodHandles.Lookup caller, String name, MethodType type, Object... args) {
            Object[] callerInfo = new Object[args.length + 0x3];
            callerInfo[0x0] = caller;
            callerInfo[0x1] = name;
            callerInfo[0x2] = type;
            System.arraycopy(args, 0, callerInfo, 0x3, args.length);
            try {
                Object constant = bootloader.invokeWithArguments(callerInfo);
                // A bootstrap result that is not a CallSite is rejected, so helpers can cast to
                // CallSite without checking.
                if (!(constant instanceof CallSite)) throw new ClassCastException();
                MethodType siteType = ((CallSite) constant).getTarget().type();
                // Requires an exact type match, because helpers call the target with invokeExact,
                // which has no adaptation.
                if (!siteType.equals(callerInfo[0x2])) throw new WrongMethodTypeException();
                return constant;
            } catch (Error propagate) {
                throw propagate;
            } catch (Throwable other) {
                throw new BootstrapMethodError(other);
            }
        }

        static Object constant(MethodHandle bootloader, Object... args) {
            try {
                MethodType bootloaderType = bootloader.type();
                if (bootloaderType.parameterCount() < 0x2 || bootloaderType.parameterType(0x0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[0x2]).invoke(bootloader.invokeWithArguments(args));
            } catch (Error propagate) {
                throw propagate;
            } catch (Throwable other) {
                throw new BootstrapMethodError(other);
            }
        }

        /**
         * If the reflective exception wraps a LinkageError, that error is returned as is.
         * Otherwise the exception type picks the error: an access failure gives
         * IllegalAccessError, a missing method gives NoSuchMethodError, a missing field gives
         * NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException cause) {
            if (cause.getCause() instanceof LinkageError) return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException) error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException) error = new NoSuchFieldError(cause.getMessage());
            // The chained cause is the inner cause if there is one, otherwise the reflective
            // exception itself.
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        /**
         * Through an unchecked cast to T, a checked exception can be thrown from a method that
         * declares none. This method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrower) throws T {
            throw (T) thrower;
        }

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * A failed cell rethrows the same stored error on every call, so linking is never retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
    }
}
