/*
 * Renders each TileASDE through one ASDEModel owned by the renderer. func_147500_a skips any other
 * tile entity and passes the tile and its offset to renderModel. renderModel calls
 * ASDEModel.render through a CallSite that is linked on first use and cached in Linkage.cells,
 * using the same bootstrap-and-cache scheme as ASDEModel.
 */
package lordelix.ASDE;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ASDERenderer extends TileEntitySpecialRenderer {

	/**
	 * Created once per renderer; because ASDEModel loads its OBJ in a field initializer, each
	 * renderer instance causes one load.
	 */
	private final ASDEModel model;

	public ASDERenderer() {
		this.model = new ASDEModel();
	}

	/**
	 * Tile entities that are not TileASDE draw nothing. The tick argument is not passed on, so
	 * nothing drawn depends on it.
	 */
	@Override
	public void func_147500_a(TileEntity tileEntity,  double x,
			double y,  double z,  float tick) {
		if (tileEntity instanceof TileASDE) {
			renderModel(model,  (TileASDE) tileEntity,  x,  y,  z);
		}
	}


	/**
	 * The site type renderWithModelType puts the ASDEModel receiver first, while renderType, the
	 * target's own type, omits it. makeCallSite checks the returned target against the site type,
	 * so the five-argument invokeExact matches exactly. A link failure is cached in cell 0 and
	 * thrown on every later render.
	 */
	private static void renderModel(ASDEModel model, TileASDE te, double x, double y, double z) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				MethodType methodType = renderType();
				linked = Linkage.store(0, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", renderWithModelType(), 0, ASDEModel.class, methodType, "render"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(0, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(model, te, x, y, z);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	/**
	 * Cell 1 caches the bootstrap handle; a failed lookup becomes a cached LinkageError.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				MethodType type = bootstrapType();
				MethodHandle bootstrap;
				bootstrap = MethodHandles.lookup().findStatic(A.class, "m", type);
				linked = Linkage.store(1, bootstrap, null);
			} catch (ReflectiveOperationException ex) {
				linked = Linkage.store(1, null, Linkage.toLinkageError(ex));
			} catch (LinkageError error) {
				linked = Linkage.store(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		return MethodType.methodType(CallSite.class,  MethodHandles.Lookup.class,  String.class,  MethodType.class,  int.class,  Class.class,  MethodType.class,  String.class);
	}

	private static MethodType renderWithModelType() {
		return MethodType.methodType(Void.TYPE,  ASDEModel.class,  TileASDE.class,  double.class,  double.class,  double.class);
	}

	private static MethodType renderType() {
		return MethodType.methodType(Void.TYPE,  TileASDE.class,  double.class,  double.class,  double.class);
	}

	// Lazily linked call sites, one cell per call; a failed link is kept and rethrown on each use.
	private static final class Linkage {
		/**
		 * There are two cells: 0 for the render call site and 1 for the bootstrap handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

		final Object value;
		final LinkageError error;

		Linkage(Object value,  LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * The first store into an empty cell wins, and racing callers all get that stored value
		 * back.
		 */
		static Linkage store(int index,  Object value,  LinkageError error) {
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}

		Object get() {
			if (error != null) throw error;
			return value;
		}

		/**
		 * Requires a CallSite whose target type equals details[2], the site type; failures that
		 * are not Errors are wrapped in BootstrapMethodError.
		 */
		static Object makeCallSite(MethodHandle boot,  Object... details) {
			try {
				Object result = boot.invokeWithArguments(details);
				if (!(result instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) result).getTarget().type().equals(details[2])) {
					throw new WrongMethodTypeException();
				}
				return result;
			} catch(Error e) {
				throw e;
			} catch(Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}
		static Object makeConstant(MethodHandle boot,  Object... details) {
			try {
				if (boot.type().parameterCount() < 2) {
					throw new BootstrapMethodError();
				}
				if (boot.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) details[2]).invoke(boot.invokeWithArguments(details));
			} catch(Error e) {
				throw e;
			} catch(Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Keeps a LinkageError cause; otherwise it maps the exception type to the matching error,
		 * defaulting to IncompatibleClassChangeError.
		 */
		static LinkageError toLinkageError(ReflectiveOperationException roe) {
			if (roe.getCause() instanceof LinkageError) {
				return (LinkageError) roe.getCause();
			}
			LinkageError res = new IncompatibleClassChangeError(roe.getMessage());
			if (roe instanceof IllegalAccessException) {
				res = new IllegalAccessError(roe.getMessage());
			}
			if (roe instanceof NoSuchMethodException) {
				res = new NoSuchMethodError(roe.getMessage());
			}
			if (roe instanceof NoSuchFieldException) {
				res = new NoSuchFieldError(roe.getMessage());
			}
			res.initCause(roe.getCause() == null ? roe : roe.getCause());
			return res;
		}

		/**
		 * Rethrows t unwrapped, checked or not, through an erased cast.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}
}
