/*
 * Renders the approach-light tile by calling the model's "render" method through a call site built
 * by a bootstrap handle to the static method m of A, linked on first use. The bootstrap handle
 * (cell 1) and the render site (cell 0) are each stored once in a shared atomic array, so later
 * frames reuse them. A failed link stores its LinkageError instead, and every later call rethrows
 * that error. renderModel asks getBootstrap for the handle before its own cell is filled.
 */
package lordelix.ApproachLight;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ApproachLightRenderer extends TileEntitySpecialRenderer
{
	/**
	 * One model instance is created per renderer and shared by every tile it draws.
	 */
	private final ApproachLightModel model;

	public ApproachLightRenderer() {
		this.model = new ApproachLightModel();
	}

	/**
	 * Only ApproachLightTile instances are drawn; any other tile entity passed here is ignored,
	 * and tick is not used.
	 */
	public void func_147500_a(final TileEntity tE, final double x, final double y, final double z, final float tick) {
		if (tE instanceof ApproachLightTile) {
			renderModel(this.model, tE, x, y, z);
		}
	}

	private static void renderModel(ApproachLightModel model, TileEntity tile, double x, double y, double z) {
		// A null cell means no link has been tried yet; a filled cell holds either the call site
		// or the error from linking it.
		Linkage result = Linkage.cells.get(0);
		if (result == null) {
			try {
				// The bootstrap receives a lookup, a name string, the full call type with the
				// model first, 0, the owner class, the call type without the model, and the member
				// name "render".
				result = Linkage.keep(0, Linkage.createSite(getBootstrap(), MethodHandles.lookup(), "no mName method", renderType(), 0, ApproachLightModel.class, renderInvokeType(), "render"), null);
			} catch (final LinkageError error) {
				// The failure is cached too, so each later render rethrows the same LinkageError
				// rather than linking again.
				result = Linkage.keep(0, null, error);
			}
		}
		// invokeExact needs the static argument types to match renderType exactly:
		// ApproachLightModel, TileEntity, three doubles, returning void.
		try {
			((CallSite)result.get()).getTarget().invokeExact(model, tile, x, y, z);
		} catch (final Throwable error) {
			// pass rethrows the target's own throwable unchanged, checked or not.
			throw Linkage.pass(error);
		}
	}

	private static MethodHandle getBootstrap() {
		Linkage result = Linkage.cells.get(1);
		if (result == null) {
			try {
				result = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
			} catch (final ReflectiveOperationException reflectiveError) {
				// failure turns the reflective exception into a LinkageError, for example
				// NoSuchMethodException into NoSuchMethodError, so it fits the cell's error slot.
				result = Linkage.keep(1, null, Linkage.failure(reflectiveError));
			} catch (final LinkageError error) {
				result = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle)result.get();
	}

	private static MethodType bootstrapType() {
		// findStatic matches on this exact parameter order and the CallSite return; any other
		// signature fails the lookup in getBootstrap.
		final Class[] types = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
		return MethodType.methodType(CallSite.class, types);
	}

	private static MethodType renderType() {
		final Class[] types = {ApproachLightModel.class, TileEntity.class, double.class, double.class, double.class};
		return MethodType.methodType(void.class, types);
	}

	private static MethodType renderInvokeType() {
		final Class[] types = {TileEntity.class, double.class, double.class, double.class};
		return MethodType.methodType(void.class, types);
	}

	// Caches the call sites linked through the A.m bootstrap, one cell per site.
	private static final class Linkage
	{

		private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(2);

		final Object value;
		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet installs only into an empty cell, so when two threads race both get the
		 * first stored Linkage and the later one is dropped.
		 */
		static Linkage keep(final int cell, final Object value, final LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * A stored error is thrown on every call, so a cell never switches from failed to linked.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * arguments[2] is the full call type from the caller; the site's target must have exactly
		 * that type or WrongMethodTypeException is raised, and any non-Error throwable is wrapped
		 * in BootstrapMethodError.
		 */
		static Object createSite(final MethodHandle bootstrap, final Object... arguments) {
			try {
				final Object site = bootstrap.invokeWithArguments(arguments);
				if (!(site instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite)site).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return site;
			} catch (final Error error) {
				throw error;
			} catch (final Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		static Object constant(final MethodHandle bootstrap, final Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (final Error error) {
				throw error;
			} catch (final Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * A cause that is already a LinkageError is returned as is; otherwise the error kind
		 * follows the exception class, defaulting to IncompatibleClassChangeError, and its cause
		 * is the exception's own cause or, if that is null, the exception.
		 */
		static LinkageError failure(final ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) {
				return (LinkageError)exception.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) {
				error = new IllegalAccessError(exception.getMessage());
			}
			if (exception instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(exception.getMessage());
			}
			if (exception instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(exception.getMessage());
			}
			error.initCause((exception.getCause() == null) ? exception : exception.getCause());
			return error;
		}

		/**
		 * The cast to T is unchecked and erased, so the throwable is thrown unchanged; the
		 * RuntimeException return type only lets callers write throw pass(error).
		 */
		static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T
		{
			throw (T)throwable;
		}

	}
}
