/*
 * Defines an abstract container block whose state holds a facing of 0 to 3, kept in the low two
 * bits of metadata and set from the placer's yaw on placement. Its box is one per block object,
 * set by setBlockBounds and returned for every state. The two placement helpers link a call site
 * on first use through the A.m bootstrap. Each caches the site, or its linkage error, in Linkage's
 * shared cells.
 */
package lordelix.modcore.normal;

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
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockNormal extends BlockContainer {
	/** The horizontal facing, 0 to 3 (the old metadata). */
	public static final PropertyInteger FACING = PropertyInteger.func_177719_a("facing", 0, 3);

	private AxisAlignedBB bounds = field_185505_j;

	public BlockNormal() {
		super(Material.field_151576_e);

		func_149647_a(ModLordeLix.LordeLixTabs);
	}

	public void setBlockBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		bounds = new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/**
	 * State, source and pos are ignored, so the box does not turn with FACING, and the one box set
	 * by setBlockBounds applies to every placed copy of this block.
	 */
	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		return bounds;
	}

	@Override
	protected BlockStateContainer func_180661_e() {
		return new BlockStateContainer(this, FACING);
	}

	/**
	 * Masking with 3 folds any meta into FACING's range: 6 (binary 110) gives 2 and 4 gives 0, so
	 * only the low two bits survive a round trip.
	 */
	@Override
	public IBlockState func_176203_a(int meta) {
		return func_176223_P().func_177226_a(FACING, meta & 3);
	}

	@Override
	public int func_176201_c(IBlockState state) {
		return state.func_177229_b(FACING);
	}

	/**
	 * Runs the superclass hook first, then writes the facing with flag 2. Beyond the cases below:
	 * a yaw of 180 gives 585 / 90 = 6.5, rounded down to 6 and masked to 2, and a yaw of -90 gives
	 * 315 / 90 = 3.5, which gives 3.
	 */
	@Override
	public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) {
		super.func_180633_a(world, pos, state, placer, stack);

		// Adding 405 (360 plus 45) keeps the quotient positive for values down to -405, and the 45
		// centres each quarter. With 0 the quotient is 4.5 and with 90 it is 5.5. Rounded down and
		// masked to the low two bits, these give 0 and 1.
		int ang = (floorDouble((placer.field_70177_z + 405) / 90F)) & 3;

		// The stored metadata is ang, which is 0 to 3 for any yaw.
		setBlockMetadata(world, pos, state.func_177226_a(FACING, ang), 2);
	}

	@Override
	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos)
	{
		return null;
	}

	@Override
	public boolean func_149686_d(IBlockState state)
	{
		return false;
	}

	@Override
	public boolean func_149662_c(IBlockState state)
	{
		return false;
	}

	@Override
	public EnumBlockRenderType func_149645_b(IBlockState state) {
		return EnumBlockRenderType.INVISIBLE;
	}

	// The calls below are linked on first use through the A.m bootstrap and cached per cell.
	private static int floorDouble(final double value) {
		// Cell 0 holds the linked func_76128_c site, and null means no thread has linked it yet.
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", floorDoubleType(), 1,
						MathHelper.class, floorDoubleType(), "func_76128_c"), null);
			} catch (LinkageError error) {
				// A failed link is stored as well, so every later call rethrows that same error
				// through get instead of linking again.
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the exact type (double)int, so the int cast and the double
			// argument must match floorDoubleType, which site compared with the target's type.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch (Throwable thrown) {
			// pass rethrows the Throwable as it is, checked ones included, because the generic
			// throws clause is erased; its RuntimeException return type only lets this line use
			// throw.
			throw Linkage.pass(thrown);
		}
	}

	private static MethodHandle bootstrap() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				// failure turns a checked lookup failure into a LinkageError, so cell 1 caches it
				// in the same form as the other cells.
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

	/**
	 * The site type carries World as an extra first parameter over the target type, so world goes
	 * ahead of pos, state and flags in the call to func_180501_a.
	 */
	private static boolean setBlockMetadata(final World world, final BlockPos pos, final IBlockState state, final int flags) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2,
						Linkage.site(bootstrap(), MethodHandles.lookup(), "no mName method", setBlockMetadataType(), 0,
						World.class, setBlockMetadataTargetType(), "func_180501_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(world, pos, state, flags);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType setBlockMetadataType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{World.class, BlockPos.class, IBlockState.class, Integer.TYPE});
	}

	private static MethodType setBlockMetadataTargetType() {
		return MethodType.methodType(Boolean.TYPE, new Class[]{BlockPos.class, IBlockState.class, Integer.TYPE});
	}

	/**
	 * keep fills a cell only while it is still null, so if two threads link at once the first
	 * stored result wins and both go on with it.
	 */
	private static final class Linkage {
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);

		final Object value;

		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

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
		 * The made site must be a CallSite whose target type equals arguments[2], the type its
		 * caller passes to invokeExact. Errors pass through, and anything else, including these
		 * two checks, becomes a BootstrapMethodError, so callers only catch LinkageError.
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
		 * An existing LinkageError cause is returned as is; otherwise the exception kind picks the
		 * matching error, IncompatibleClassChangeError by default, with the cause or the exception
		 * itself attached.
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

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

}
