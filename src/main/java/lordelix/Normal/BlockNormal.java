package lordelix.Normal;

import lordelix.ModLordeLix;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class BlockNormal extends BlockContainer {
	public BlockNormal() {
		super(Material.field_151576_e);

		func_149647_a(ModLordeLix.LordeLixTabs);
	}

	@Override
	public void func_149689_a(World p_149689_1_, int p_149689_2_, int p_149689_3_, int p_149689_4_, EntityLivingBase p_149689_5_, ItemStack p_149689_6_) {
		super.func_149689_a(p_149689_1_, p_149689_2_, p_149689_3_, p_149689_4_, p_149689_5_, p_149689_6_);

		// Adding 405 (360 plus 45) keeps the quotient positive for values down to -405, and the 45
		// centres each quarter. With 0 the quotient is 4.5 and with 90 it is 5.5. Rounded down and
		// taken mod 4, these give 0 and 1.
		int ang = (floorDouble((p_149689_5_.field_70177_z + 405) / 90F)) % 4;

		// The stored metadata is ang, which is 0 to 3 whenever the sum above is not negative.
		setBlockMetadata(p_149689_1_, p_149689_2_, p_149689_3_, p_149689_4_, ang, 2);
	}

	@Override
	public AxisAlignedBB func_149668_a(World p_149668_1_, int p_149668_2_, int p_149668_3_, int p_149668_4_)
	{
		return null;
	}

	@Override
	public boolean func_149686_d()
	{
		return false;
	}

	@Override
	public boolean func_149662_c()
	{
		return false;
	}

	@Override
	public int func_149645_b() {
		return -1;
	}

	// The calls below are linked on first use through the A.m bootstrap and cached per cell.
	private static int floorDouble(final double value) {
		// Cell 0 holds the floorDouble call site, 1 the bootstrap handle and 2 the
		// setBlockMetadata call site.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", floorDoubleType(), 1,
						MathHelper.class, floorDoubleType(), "func_76128_c"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the (int) cast and the double argument to match floorDoubleType()
			// exactly. Any other static types fail with WrongMethodTypeException.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrap() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				// Every call site is built through this one cached handle, so if it fails to
				// resolve, every linked call in this class fails.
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

	private static MethodType floorDoubleType() {
		return MethodType.methodType(Integer.TYPE, new Class[]{Double.TYPE});
	}

	private static boolean setBlockMetadata(final World world, final int x, final int y, final int z, final int metadata, final int flags) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setBlockMetadataType(), 0,
						World.class, setBlockMetadataTargetType(), "func_72921_c"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(world, x, y, z, metadata, flags);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType setBlockMetadataType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{World.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
	}

	private static MethodType setBlockMetadataTargetType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE});
	}

	private static final class Linkage {
		/**
		 * The length must cover every cell index used above.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);

		final Object value;

		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(final int cell, final Object value, final LinkageError error) {
			// The first result stored wins. Racing threads drop their own result and all use the
			// stored one.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		Object get() {
			// A failed link is cached too. Later calls rethrow the same error and never retry.
			if (error != null) {
				throw error;
			}
			return value;
		}

		static Object site(final MethodHandle bootstrap, final Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// arguments[2] is the requested MethodType. A site whose target differs would fail
				// later inside invokeExact, so it is rejected here.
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

		static LinkageError failure(final ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			// Later checks override earlier ones, so an unrecognised exception stays an
			// IncompatibleClassChangeError.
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

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
			// This rethrows any Throwable unwrapped, checked ones included. It never returns; the
			// return type only lets callers write throw.
			throw (T) thrown;
		}
	}

}
