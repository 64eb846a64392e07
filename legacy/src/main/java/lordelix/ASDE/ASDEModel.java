/*
 * Draws a textured OBJ model for a TileASDE by compiling it into an OpenGL display list on the
 * first render and replaying that list on later renders. render is the only entry point. Each GL,
 * texture and client call it makes goes through a private static wrapper that links a CallSite on
 * first use through a bootstrap handle and caches it in one cell of Linkage.cells. The wrappers
 * add no checks of their own, so render must keep push before pop and newList before endList.
 */
package lordelix.ASDE;

import lordelix.util.DisplayListIDs;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.client.FMLClientHandler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class ASDEModel extends ModelBase {

	/**
	 * Bound only while the display list is compiled; because the bind sits inside the list,
	 * replaying the list binds it again.
	 */
	protected final ResourceLocation texture = new ResourceLocation("lordelix",  "textures/model/ASDE_yukikaze.png");
	/**
	 * Loaded whenever an ASDEModel is constructed, but drawn only while the display list is first
	 * compiled; once DisplayListIDs.ASDEBody is set, later renders replay the list and never touch
	 * this model.
	 */
	protected IModelCustom modelbody = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix",  "models/ASDE_yukikaze.obj"));

	/**
	 * A null tile entity draws nothing. Otherwise te is only null-checked, so the position comes
	 * entirely from the x, y, z offset.
	 */
	public void render(TileASDE te,  double x,  double y,  double z)
	{
		if (te != null) {
			pushMatrix();

			// Shifts by half a block on x and z so the model is centred on the block; for example,
			// an offset of (3, 64, -2) becomes (3.5, 64, -1.5), while y stays at the block's base.
			// This runs before newList, so the translation is not recorded and the list holds the
			// model in its own coordinates.
			translate(x + 0.5D,  y,  z + 0.5D);

			// -1 means no list has been built yet. The first render allocates one id, records the
			// texture bind and model draw into it, and stores the id, so every later render skips
			// straight to callList.
			if (DisplayListIDs.ASDEBody == -1){
				DisplayListIDs.ASDEBody = genLists(1);
				newList(DisplayListIDs.ASDEBody,  4864);
					// The TextureManager is fetched from the client only when the list is being
					// built.
					bindTexture(getClient(instance()).field_71446_o,  texture);
					renderAll(modelbody);
				endList();
			}
			// Runs after the list is closed, so on the first render the freshly compiled list is
			// drawn in the same frame.
			callList(DisplayListIDs.ASDEBody);
			// Undoes the pushMatrix above so the translation does not carry into whatever is
			// rendered next.
			popMatrix();
		}
	}

	/**
	 * Every wrapper below follows this pattern: read its cell, link on a miss, store the success
	 * or the failure, then invoke the CallSite target. A LinkageError from linking is stored
	 * rather than thrown here, and get() throws it on this call and on each later one.
	 */
	private static void pushMatrix() {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				MethodType methodType = voidType();
				// The call-site type and the target type are the same here because glPushMatrix
				// takes no receiver. The owner class and method name go last.
				linked = Linkage.store(0, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glPushMatrix"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(0, null, error);
			}
		}
		// linked.get() throws a stored link failure. Any Throwable from the target, checked or
		// not, is rethrown unchanged through rethrow rather than wrapped.
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	/**
	 * Cell 1 caches the bootstrap handle that every other wrapper needs. A failed lookup is turned
	 * into a LinkageError and cached, so each later use throws the same error.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				MethodType type = bootstrapType();
				MethodHandle bootstrap;
				// Looked up with this class's own lookup and the exact seven-parameter type from
				// bootstrapType; a missing or inaccessible method surfaces as a
				// ReflectiveOperationException, handled below.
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
		// The parameters are in the order makeCallSite passes them: lookup, a name, the call-site
		// type, an int, the owner class, the target method type and the target method name.
		return MethodType.methodType(CallSite.class,  MethodHandles.Lookup.class,  String.class,  MethodType.class,  int.class,  Class.class,  MethodType.class,  String.class);
	}

	private static MethodType voidType() {
		return MethodType.methodType(Void.TYPE);
	}

	private static void translate(double x, double y, double z) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				MethodType methodType = translateType();
				linked = Linkage.store(2, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glTranslated"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(2, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(x, y, z);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType translateType() {
		return MethodType.methodType(Void.TYPE,  double.class,  double.class,  double.class);
	}

	private static int genLists(int range) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				MethodType methodType = genListsType();
				linked = Linkage.store(3, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glGenLists"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(3, null, error);
			}
		}
		try {
			// The (int) cast is required because invokeExact matches the static return type
			// against the site type (int)int; without it the call would fail with
			// WrongMethodTypeException.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(range);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType genListsType() {
		return MethodType.methodType(Integer.TYPE,  int.class);
	}

	private static void newList(int list, int mode) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				MethodType methodType = newListType();
				linked = Linkage.store(4, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glNewList"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(4, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(list, mode);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType newListType() {
		return MethodType.methodType(Void.TYPE,  int.class,  int.class);
	}

	private static void bindTexture(TextureManager manager,  ResourceLocation location) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				MethodType methodType = bindTextureType();
				MethodType setLocationType = setLocationType();
				// Unlike the GL wrappers, the site type has the TextureManager receiver as its
				// first parameter, while setLocationType leaves it out, because func_110577_a is
				// called on the manager passed in.
				linked = Linkage.store(5, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 0, TextureManager.class, setLocationType, "func_110577_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(5, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(manager, location);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType bindTextureType() {
		return MethodType.methodType(Void.TYPE,  TextureManager.class,  ResourceLocation.class);
	}

	private static MethodType setLocationType() {
		return MethodType.methodType(Void.TYPE,  ResourceLocation.class);
	}

	private static Minecraft getClient(FMLClientHandler handler) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				MethodType methodType = getClientType();
				MethodType getClientNoArgsType = getClientNoArgsType();
				// The site type takes the FMLClientHandler to call getClient on, and
				// getClientNoArgsType, the target's own type, has no parameters.
				linked = Linkage.store(6, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 0, FMLClientHandler.class, getClientNoArgsType, "getClient"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(6, null, error);
			}
		}
		try {
			return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType getClientType() {
		return MethodType.methodType(Minecraft.class,  FMLClientHandler.class);
	}

	private static MethodType getClientNoArgsType() {
		return MethodType.methodType(Minecraft.class);
	}

	private static FMLClientHandler instance() {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				MethodType methodType = instanceType();
				linked = Linkage.store(7, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, FMLClientHandler.class, methodType, "instance"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(7, null, error);
			}
		}
		try {
			return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType instanceType() {
		return MethodType.methodType(FMLClientHandler.class);
	}

	private static void renderAll(IModelCustom model) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				MethodType methodType = renderAllType();
				MethodType voidType = voidType();
				// renderAll is invoked on the model argument, so the site type adds IModelCustom
				// ahead of the empty voidType target type.
				linked = Linkage.store(8, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 0, IModelCustom.class, voidType, "renderAll"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(8, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType renderAllType() {
		return MethodType.methodType(Void.TYPE,  IModelCustom.class);
	}

	private static void endList() {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				MethodType methodType = voidType();
				linked = Linkage.store(9, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glEndList"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(9, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static void callList(int list) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				MethodType methodType = callListType();
				linked = Linkage.store(10, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glCallList"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(10, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	private static MethodType callListType() {
		return MethodType.methodType(Void.TYPE,  int.class);
	}

	private static void popMatrix() {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				MethodType methodType = voidType();
				linked = Linkage.store(11, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, GL11.class, methodType, "glPopMatrix"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(11, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	// Lazily linked call sites, one cell per call; a failed link is kept and rethrown on each use.
	private static final class Linkage {
		/**
		 * There are twelve cells, indices 0 to 11. Index 1 holds the bootstrap handle, and each
		 * other index holds one wrapper's CallSite.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);

		/**
		 * Holds a CallSite, or the bootstrap MethodHandle in cell 1; it is null when error is set.
		 */
		final Object value;
		final LinkageError error;

		Linkage(Object value,  LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet installs only into an empty cell. If two threads link at once, the first
		 * store wins, and both return that same stored Linkage while the loser's is discarded.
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
		 * details follows bootstrapType without the lookup handle, so details[2] is the call-site
		 * type. The returned target must equal it exactly for invokeExact in the wrappers to
		 * match. Errors pass through as they are, and any other Throwable is wrapped in
		 * BootstrapMethodError.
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
		/**
		 * Checks that boot takes at least two parameters with a Lookup first, calls it with
		 * details, and passes the result through an identity handle for class details[2], which
		 * casts it to that class.
		 */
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
		 * Returns a LinkageError cause as it is. Otherwise it picks the error matching the
		 * exception type, defaulting to IncompatibleClassChangeError; for example, a
		 * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
		 * exception.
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
		 * Throws t unchanged, checked or not, because the cast to T is erased and nothing wraps
		 * it. The RuntimeException return type only lets callers write throw, so the compiler sees
		 * no fall-through.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}
}
