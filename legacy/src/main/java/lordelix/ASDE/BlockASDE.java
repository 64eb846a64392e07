/*
 * Sets up a block with its own name, its own texture and a bounds box wider than one block, and
 * supplies a new TileASDE for it from func_149915_a. func_149633_g returns an even larger
 * world-space box built through aabb. aabb reaches AxisAlignedBB.func_72330_a through a CallSite
 * that is linked on first use and cached in Linkage.cells.
 */
package lordelix.ASDE;

import lordelix.Normal.BlockNormal;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockASDE extends BlockNormal
{
	public BlockASDE(){
		super();
		func_149663_c("ASDE");
		func_149658_d("lordelix:ASDE");
		// The arguments span -1.5 to 2.5 on x and z and 0 to 4 on y. That is a 4 by 4 by 4 box
		// whose centre on x and z, (-1.5 + 2.5) / 2 = 0.5, is the block's own centre.
		this.func_149676_a(-1.5F, 0.0F, -1.5F, 2.5F, 4.0F, 2.5F);
	}

	/**
	 * Client only. It returns world coordinates, not local ones: a block at (10, 64, 10) gives (8,
	 * 64, 8) to (13, 70, 13). That box is five blocks across, centred on x + 0.5, and six high,
	 * larger than the bounds set in the constructor.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public AxisAlignedBB func_149633_g(World w, int x, int y, int z) {
		return aabb(x - 2.0D, y, z - 2.0D, x + 3.0D, y + 6.0D, z + 3.0D);

	}

	/**
	 * Returns a new TileASDE on every call; metadata is not consulted.
	 */
	@Override
	public TileEntity func_149915_a(World world, int metadata){
		return new TileASDE();
	}

	/**
	 * Calls func_72330_a with the six doubles in the order given; min and max are not reordered
	 * here.
	 */
	private static AxisAlignedBB aabb(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				MethodType methodType = aabbType();
				linked = Linkage.store(0, Linkage.makeCallSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", methodType, 1, AxisAlignedBB.class, methodType, "func_72330_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.store(0, null, error);
			}
		}
		try {
			return (AxisAlignedBB) ((CallSite) linked.get()).getTarget().invokeExact(minX, minY, minZ, maxX, maxY, maxZ);
		} catch (Throwable $ex) {
			throw Linkage.<RuntimeException>rethrow($ex);
		}
	}

	/**
	 * Cell 1 caches the bootstrap handle, or the LinkageError from looking it up.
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

	private static MethodType aabbType() {
		return MethodType.methodType(AxisAlignedBB.class,  double.class,  double.class,  double.class,  double.class,  double.class,  double.class);
	}

	// Lazily linked call sites, one cell per call; a failed link is kept and rethrown on each use.
	private static final class Linkage {
		/**
		 * Cell 0 holds the aabb call site and cell 1 the bootstrap handle.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

		final Object value;
		final LinkageError error;

		Linkage(Object value,  LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * The first store into an empty cell wins, and every caller gets that stored value.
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
		 * Requires a CallSite whose target type equals details[2]; other failures become
		 * BootstrapMethodError unless they are already an Error.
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
		 * Keeps a LinkageError cause; otherwise it maps the exception type to a matching error and
		 * sets the original as its cause.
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

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
			throw (T) t;
		}
	}
}
