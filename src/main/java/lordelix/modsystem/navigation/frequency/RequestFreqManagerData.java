/*
 * Defines an empty network message that is also its own handler. When a server receives it, the
 * handler queues work on the world thread that passes the sending player to sendUseDataToPlayer on
 * NavFreqManager.Companion. Each outside call goes through a method handle that is linked on first
 * use and cached in one of four slots of Linkage.cells. A link failure is cached as well and
 * rethrown on every later call, without retrying. Slot 1 holds the shared bootstrap handle, and
 * slots 0, 2 and 3 each depend on it.
 */
package lordelix.modsystem.navigation.frequency;

import lordelix.modsystem.navigation.ils.NavFreqManager;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

/**
 * Request packet with no payload; the server answers by sending NavFreqManager data to the
 * requesting player.
 */
public class RequestFreqManagerData implements IMessageHandler, IMessage {

    // このパケットはデータを持たない
    @Override
    public void fromBytes(ByteBuf buf) {
    }

    @Override
    public void toBytes(ByteBuf buf) {
    }

    /**
     * Runs on the network thread. It only schedules the work, so the lookup of the server handler
     * and the send happen later, on the world thread.
     */
    public IMessage onMessage(RequestFreqManagerData message, MessageContext ctx) {
        // The lambda is handed to func_152344_a on the object that getWorldThread returns for this
        // context's net handler.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        // The server handler comes from ctx.getServerHandler() through slot 2, and field_147369_b
        // is read from it. That value must be an EntityPlayerMP to fit the exact type that
        // sendUseData links.
        sendUseData(NavFreqManager.Companion, serverHandler(ctx).field_147369_b);
        });
        // Returning null sends no reply message back to the client.
        return null;
    }

    /**
     * Holds one cached linking outcome: either a linked value or the LinkageError raised while
     * linking it, with one of the two left null.
     */
    private static final class Linkage {
        /**
         * Slots 0 to 3 serve sendUseData, bootstrap, serverHandler and dispatchOnMessage in that
         * order. A new call path needs a new index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<Linkage>(4);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet lets only the first thread that finishes linking store its result. Threads
         * that lose the race read back and use the stored entry, so every caller sees a single
         * linkage per slot.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage linked = new Linkage(value, error);
            RequestFreqManagerData.Linkage.cells.compareAndSet(cell, null, linked);
            return RequestFreqManagerData.Linkage.cells.get(cell);
        }
        /**
         * A cached error is thrown again on each call, so one failed link makes that call path
         * fail permanently for the rest of the run.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }
        /**
         * arguments[0] is the lookup, [1] a name string and [2] the call-site MethodType. The
         * remaining arguments are passed to the bootstrap handle unchanged.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                CallSite site = (CallSite) made;
                // For sendUseData, arguments[2] is (NavFreqManager.Companion, EntityPlayerMP)void,
                // which is exactly what its invokeExact needs. Checking the type here turns a
                // mismatch into a link-time error that gets cached, instead of a failure on each
                // call.
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                Object result = bootstrap.invokeWithArguments(arguments);
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(result);
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }
        /**
         * Converts a reflective lookup failure into the matching LinkageError. If the cause is
         * already a LinkageError it is returned as is. Otherwise the checks run in order and the
         * last matching one wins, with IncompatibleClassChangeError as the default.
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
            // The new error records the underlying cause when there is one, and otherwise the
            // reflective exception itself.
            failure.initCause(cause.getCause() == null ? cause : cause.getCause());
            return failure;
        }
        /**
         * Rethrows any throwable, including checked ones, without wrapping. The declared
         * RuntimeException return type lets callers write throw pass(t), which keeps the
         * compiler's flow analysis satisfied.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
            throw (T) x;
        }
    }
    /**
     * Entry point through the raw IMessageHandler interface. The cast throws ClassCastException
     * for any other message type, and the call reaches the typed onMessage through slot 3.
     */
    @Override
    public IMessage onMessage(IMessage message, MessageContext context) {
        return dispatchOnMessage(this, (RequestFreqManagerData) message, context);
    }
    private static void sendUseData(NavFreqManager.Companion self, EntityPlayerMP player) {
        // A null slot means nothing has been linked yet. Two threads can both link here, and keep
        // decides which result survives.
        RequestFreqManagerData.Linkage linked = RequestFreqManagerData.Linkage.cells.get(0);
        if (linked == null) {
            try {
                Object bound = RequestFreqManagerData.Linkage.site(
                        RequestFreqManagerData.bootstrap(),
                        MethodHandles.lookup(),
                        "no mName method",
                        RequestFreqManagerData.companionPlayerType(),
                        0,
                        NavFreqManager.Companion.class,
                        RequestFreqManagerData.playerType(),
                        "sendUseDataToPlayer");
                linked = RequestFreqManagerData.Linkage.keep(0, bound, null);
            } catch (LinkageError error) {
                // Only LinkageError is caught, so BootstrapMethodError from site, or a cached
                // error rethrown by bootstrap(), is stored in this slot too.
                linked = RequestFreqManagerData.Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, player);
        } catch (Throwable failure) {
            // Exceptions thrown by sendUseDataToPlayer itself reach the world-thread task
            // unchanged, including checked ones.
            throw RequestFreqManagerData.Linkage.<RuntimeException>pass(failure);
        }
    }
    /**
     * Looks up the static method m on A with the seven-parameter bootstrapType and caches the
     * handle in slot 1, which all three linking sites share. If this lookup fails, every site
     * fails with the same error.
     */
    private static MethodHandle bootstrap() {
        RequestFreqManagerData.Linkage linked = RequestFreqManagerData.Linkage.cells.get(1);
        if (linked == null) {
            try {
                Object raw = MethodHandles.lookup().findStatic(A.class, "m", RequestFreqManagerData.bootstrapType());
                linked = RequestFreqManagerData.Linkage.keep(1, raw, null);
            } catch (ReflectiveOperationException cause) {
                linked = RequestFreqManagerData.Linkage.keep(1, null, RequestFreqManagerData.Linkage.failure(cause));
            } catch (LinkageError error) {
                linked = RequestFreqManagerData.Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }
    /**
     * The parameter order matches the argument order passed to site: lookup, name string,
     * call-site type, int, owner class, target type, target name.
     */
    private static MethodType bootstrapType() {
        Class<?>[] components = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, components);
    }
    /**
     * This is the call-site type for sendUseData: the receiver comes first, then the player,
     * returning void.
     */
    private static MethodType companionPlayerType() {
        Class<?>[] components = {NavFreqManager.Companion.class, EntityPlayerMP.class};
        return MethodType.methodType(void.class, components);
    }
    /**
     * The target's own signature without the receiver. The call-site type above adds the Companion
     * receiver in front.
     */
    private static MethodType playerType() {
        Class<?>[] components = {EntityPlayerMP.class};
        return MethodType.methodType(void.class, components);
    }
    /**
     * Links MessageContext.getServerHandler in slot 2. On the server this gives the handler whose
     * field_147369_b is read in onMessage.
     */
    private static NetHandlerPlayServer serverHandler(MessageContext self) {
        RequestFreqManagerData.Linkage linked = RequestFreqManagerData.Linkage.cells.get(2);
        if (linked == null) {
            try {
                Object bound = RequestFreqManagerData.Linkage.site(
                        RequestFreqManagerData.bootstrap(),
                        MethodHandles.lookup(),
                        "no mName method",
                        RequestFreqManagerData.contextServerType(),
                        0,
                        MessageContext.class,
                        RequestFreqManagerData.noArgServerType(),
                        "getServerHandler");
                linked = RequestFreqManagerData.Linkage.keep(2, bound, null);
            } catch (LinkageError error) {
                linked = RequestFreqManagerData.Linkage.keep(2, null, error);
            }
        }
        try {
            // The cast to NetHandlerPlayServer is required so that invokeExact's return type
            // matches the linked call-site type exactly.
            return (NetHandlerPlayServer) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable failure) {
            throw RequestFreqManagerData.Linkage.<RuntimeException>pass(failure);
        }
    }
    /**
     * The call-site type takes the context as its only argument; noArgServerType is the same
     * target seen without a receiver.
     */
    private static MethodType contextServerType() {
        Class<?>[] components = {MessageContext.class};
        return MethodType.methodType(NetHandlerPlayServer.class, components);
    }
    private static MethodType noArgServerType() {
        Class<?>[] components = {};
        return MethodType.methodType(NetHandlerPlayServer.class, components);
    }
    /**
     * Links the typed onMessage in slot 3. The self argument becomes the receiver, and message and
     * ctx are its two parameters.
     */
    private static IMessage dispatchOnMessage(RequestFreqManagerData self, RequestFreqManagerData message, MessageContext ctx) {
        RequestFreqManagerData.Linkage linked = RequestFreqManagerData.Linkage.cells.get(3);
        if (linked == null) {
            try {
                Object bound = RequestFreqManagerData.Linkage.site(
                        RequestFreqManagerData.bootstrap(),
                        MethodHandles.lookup(),
                        "no mName method",
                        RequestFreqManagerData.selfMessageContextType(),
                        0,
                        RequestFreqManagerData.class,
                        RequestFreqManagerData.messageContextType(),
                        "onMessage");
                linked = RequestFreqManagerData.Linkage.keep(3, bound, null);
            } catch (LinkageError error) {
                linked = RequestFreqManagerData.Linkage.keep(3, null, error);
            }
        }
        try {
            return (IMessage) ((CallSite) linked.get()).getTarget().invokeExact(self, message, ctx);
        } catch (Throwable failure) {
            throw RequestFreqManagerData.Linkage.<RuntimeException>pass(failure);
        }
    }
    private static MethodType selfMessageContextType() {
        Class<?>[] components = {RequestFreqManagerData.class, RequestFreqManagerData.class, MessageContext.class};
        return MethodType.methodType(IMessage.class, components);
    }
    /**
     * The signature of onMessage(RequestFreqManagerData, MessageContext) itself, without the
     * receiver.
     */
    private static MethodType messageContextType() {
        Class<?>[] components = {RequestFreqManagerData.class, MessageContext.class};
        return MethodType.methodType(IMessage.class, components);
    }
}
