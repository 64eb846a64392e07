/*
 * Sends one tile entity's invert flag as a Forge network message and applies it on receipt. The
 * sender builds the message from the tile entity, and write and read move the flag as a single
 * boolean. The generic onMessage hands the decoded message to the typed onMessage, which queues
 * the lookup and the setInvert call on the world's thread. Calls to ByteBuf, the tile entity
 * lookup, ILightModeInvert and the typed handler go through helpers that link on first use via A.m
 * and cache the result in six Linkage cells.
 */
package lordelix.modcore.normal;

import lordelix.util.TileEntityMessage;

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

import net.minecraft.tileentity.TileEntity;

/**
 * One object serves as both message and handler; the typed onMessage reads only the message
 * argument, so the handler instance's own flag plays no part.
 */
public class LightInvertShareMessage extends TileEntityMessage implements IMessageHandler {

	boolean invertValue;

	/**
	 * Leaves invertValue false until read fills it from the buffer.
	 */
	public LightInvertShareMessage(){}

	/**
	 * The argument is cast to TileEntity, so an ILightModeInvert that is not a TileEntity throws
	 * ClassCastException before its flag is read.
	 */
	public LightInvertShareMessage(ILightModeInvert iinvert) {
		super((TileEntity) iinvert);
		invertValue = iinvert.getInvert();
	}

	/**
	 * Must mirror write: one boolean in the same place, so any field added to one needs adding at
	 * the same point in the other.
	 */
	@Override
	public void read(ByteBuf buf) {
		invertValue = readBoolean(buf);
	}

	@Override
	public void write(ByteBuf buf) {
		writeBoolean(buf,invertValue);
	}

	/**
	 * Only queues work with func_152344_a on the thread getWorldThread returns, and the tile
	 * entity is looked up and changed later in that task. Returning null sends no reply.
	 */
	public IMessage onMessage(LightInvertShareMessage message, MessageContext ctx) {
		FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
		TileEntity tileEntity = getTileEntity(message,ctx);
		// instanceof also fails on null, so a missing or different tile entity drops the message
		// silently.
		if(tileEntity instanceof ILightModeInvert)
			setInvert((ILightModeInvert) tileEntity, message.invertValue);
		});
		return null;
	}

	/**
	 * dispatchOnMessage links onMessage with target (LightInvertShareMessage, MessageContext),
	 * which picks the typed overload rather than this one, so there is no recursion; a message of
	 * another type fails the cast.
	 */
	public IMessage onMessage(IMessage message, MessageContext context) {
		return dispatchOnMessage(this, (LightInvertShareMessage) message, context);
	}

	// The calls below are linked on first use through the A.m bootstrap and cached per cell.
	private static boolean readBoolean(final ByteBuf buf) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				// The site type has the buffer as a first parameter that the empty target type
				// lacks, so buf is the receiver of readBoolean.
				linked = Linkage.keep(0,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", readBooleanType(), 0,
						ByteBuf.class, readBooleanTargetType(), "readBoolean"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(buf);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrap() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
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
		return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, Class.class, MethodType.class, String.class});
	}

	private static MethodType readBooleanType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{ByteBuf.class});
	}

	private static MethodType readBooleanTargetType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{});
	}

	private static ByteBuf writeBoolean(final ByteBuf buf, final boolean value) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", writeBooleanType(), 0,
						ByteBuf.class, writeBooleanTargetType(), "writeBoolean"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			// The ByteBuf cast is needed for invokeExact to match writeBooleanType, even though
			// write ignores the result.
			return (ByteBuf) ((CallSite) linked.get()).getTarget().invokeExact(buf, value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType writeBooleanType() {
		return MethodType.methodType(ByteBuf.class, new Class[]{ByteBuf.class, Boolean.TYPE});
	}

	private static MethodType writeBooleanTargetType() {
		return MethodType.methodType(ByteBuf.class, new Class[]{Boolean.TYPE});
	}

	private static TileEntity getTileEntity(final LightInvertShareMessage message, final MessageContext ctx) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", getTileEntityType(), 0,
						LightInvertShareMessage.class, getTileEntityTargetType(), "getTileEntity"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			// message goes first as the receiver of getTileEntity and ctx as its only argument,
			// per getTileEntityTargetType.
			return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(message, ctx);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType getTileEntityType() {
		return MethodType.methodType(TileEntity.class, new Class[]{LightInvertShareMessage.class, MessageContext.class});
	}

	private static MethodType getTileEntityTargetType() {
		return MethodType.methodType(TileEntity.class, new Class[]{MessageContext.class});
	}

	private static void setInvert(final ILightModeInvert target, final boolean invert) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setInvertType(), 0,
						ILightModeInvert.class, setInvertTargetType(), "setInvert"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		// With no cast or assignment, invokeExact uses a void return, matching setInvertType; a
		// different call shape would fail the exact type check.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(target, invert);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType setInvertType() {
		return MethodType.methodType(Void.TYPE, new Class[]{ILightModeInvert.class, Boolean.TYPE});
	}

	private static MethodType setInvertTargetType() {
		return MethodType.methodType(Void.TYPE, new Class[]{Boolean.TYPE});
	}

	private static IMessage dispatchOnMessage(final LightInvertShareMessage handler, final LightInvertShareMessage message, final MessageContext context) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", dispatchOnMessageType(), 0,
						LightInvertShareMessage.class, dispatchOnMessageTargetType(), "onMessage"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (IMessage) ((CallSite) linked.get()).getTarget().invokeExact(handler, message, context);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType dispatchOnMessageType() {
		return MethodType.methodType(IMessage.class, new Class[]{LightInvertShareMessage.class, LightInvertShareMessage.class, MessageContext.class});
	}

	private static MethodType dispatchOnMessageTargetType() {
		return MethodType.methodType(IMessage.class, new Class[]{LightInvertShareMessage.class, MessageContext.class});
	}

	private static final class Linkage {
		/**
		 * Six cells: 0 readBoolean, 1 the bootstrap handle, 2 writeBoolean, 3 getTileEntity, 4
		 * setInvert, 5 dispatchOnMessage.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);

		final Object value;

		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet from null makes each cell write-once; a thread that loses the race returns
		 * the winner's result, not its own.
		 */
		static Linkage keep(final int cell, final Object value, final LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Rejects a result that is not a CallSite or whose target type differs from arguments[2],
		 * the type used with invokeExact; non-Error failures are wrapped in BootstrapMethodError.
		 */
		static Object site(final MethodHandle bootstrap, final Object... arguments) {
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

		static Object constant(final MethodHandle bootstrap, final Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
		 * Maps IllegalAccessException, NoSuchMethodException and NoSuchFieldException to their
		 * Error forms and others to IncompatibleClassChangeError, keeping the underlying cause.
		 */
		static LinkageError failure(final ReflectiveOperationException thrown) {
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
			error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Throws any Throwable unchecked through erasure; callers write throw pass(...) only so
		 * the compiler sees the method end.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

}
