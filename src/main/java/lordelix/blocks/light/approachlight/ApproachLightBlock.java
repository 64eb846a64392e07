/*
 * Defines a two-block-tall approach-light block that creates ApproachLightTile instances and, from
 * func_180639_a, opens the GUI for such a tile. The tile lookup, the GUI opening and the GUI id
 * lookup each go through a call site built by a bootstrap handle to the static method m of A,
 * linked on first use. The handle and each site are stored once in a shared atomic array, indexed
 * as the array's own comment lists, so later calls reuse them. A failed link stores its
 * LinkageError, which every later call rethrows. Each site method asks getBootstrap for the handle
 * before its own cell is filled.
 */
package lordelix.blocks.light.approachlight;

import lordelix.modcore.commonver.GuiID;
import lordelix.ModLordeLix;
import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class ApproachLightBlock extends BlockAngleLightNormal
{
	/**
	 * The name passed to func_149663_c and the registry name are the same "ApproachLight".
	 */
	public ApproachLightBlock()
	{
		super();
		this.func_149663_c("ApproachLight");
		this.setRegistryName("ApproachLight");
	}

	// The bounds run from 0 to 2 on the y axis, so the block is two blocks tall.
	// 1.12.2 takes the block bounds from func_185496_a.
	private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.0f,0.0f,0.0f,1f,2f,1f);

	/**
	 * The same BOUNDS instance is returned for every state and position.
	 */
	@Override
	public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
		return BOUNDS;
	}
	/**
	 * Returns true only when the tile at pos is an ApproachLightTile, after opening the GUI whose
	 * id comes from GuiID.ApproachLight at the block's three coordinates; with no tile there,
	 * instanceof is false for null and nothing opens.
	 */
	public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
		TileEntity tileEntity = getTileEntity(world,pos);
		if(tileEntity instanceof ApproachLightTile )
		{
			openGui(player,ModLordeLix.instance,getGuiId(GuiID.ApproachLight),world,pos.func_177958_n(),pos.func_177956_o(),pos.func_177952_p());
			return true;
		}
		return false;
	}


	@Override
	public boolean InversionBaseAngle() {
		return true;
	}


	/**
	 * Each call makes a fresh ApproachLightTile; world and metadata are not used.
	 */
	@Override
	public TileAngleLightNormal createNewAngleTileEntity(World world, final int metadata) {
		return new ApproachLightTile();
	}

	private static TileEntity getTileEntity(World world, BlockPos pos) {
		Linkage result = Linkage.cells.get(0);
		if (result == null) {
			try {
				// The site's full type puts the World receiver first, and the member name is
				// "func_175625_s".
				result = Linkage.keep(0, Linkage.createSite(getBootstrap(), MethodHandles.lookup(), "no mName method", getTileEntityType(), 0, World.class, getTileEntityInvokeType(), "func_175625_s"), null);
			} catch (final LinkageError error) {
				// The failure is cached, so later lookups rethrow the same LinkageError rather
				// than linking again.
				result = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact with the TileEntity cast must match getTileEntityType exactly: (World,
			// BlockPos) returning TileEntity.
			return (TileEntity)((CallSite)result.get()).getTarget().invokeExact(world, pos);
		} catch (final Throwable error) {
			// pass rethrows the target's own throwable unchanged, checked or not.
			throw Linkage.pass(error);
		}
	}

	/**
	 * Cell 1 holds the one bootstrap handle used by all three site methods.
	 */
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
		// signature fails the lookup.
		final Class[] types = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
		return MethodType.methodType(CallSite.class, types);
	}

	private static MethodType getTileEntityType() {
		final Class[] types = {World.class, BlockPos.class};
		return MethodType.methodType(TileEntity.class, types);
	}

	/**
	 * The invoke type is the full type minus its first parameter, the World receiver, leaving only
	 * BlockPos.
	 */
	private static MethodType getTileEntityInvokeType() {
		final Class[] types = {BlockPos.class};
		return MethodType.methodType(TileEntity.class, types);
	}

	/**
	 * The site calls "openGui" with the EntityPlayer as receiver; the mod is passed as Object.
	 */
	private static void openGui(EntityPlayer player, Object mod, int guiId, World world, int x, int y, int z) {
		Linkage result = Linkage.cells.get(2);
		if (result == null) {
			try {
				result = Linkage.keep(2, Linkage.createSite(getBootstrap(), MethodHandles.lookup(), "no mName method", openGuiType(), 0, EntityPlayer.class, openGuiInvokeType(), "openGui"), null);
			} catch (final LinkageError error) {
				result = Linkage.keep(2, null, error);
			}
		}
		// The static types here, including the Object slot for mod, must match openGuiType exactly
		// or invokeExact throws WrongMethodTypeException.
		try {
			((CallSite)result.get()).getTarget().invokeExact(player, mod, guiId, world, x, y, z);
		} catch (final Throwable error) {
			throw Linkage.pass(error);
		}
	}

	private static MethodType openGuiType() {
		final Class[] types = {EntityPlayer.class, Object.class, int.class, World.class, int.class, int.class, int.class};
		return MethodType.methodType(void.class, types);
	}

	/**
	 * The invoke type drops only the EntityPlayer receiver from openGuiType.
	 */
	private static MethodType openGuiInvokeType() {
		final Class[] types = {Object.class, int.class, World.class, int.class, int.class, int.class};
		return MethodType.methodType(void.class, types);
	}

	/**
	 * The site calls "getID" on the GuiID value, so its invoke type has no parameters left after
	 * the receiver.
	 */
	private static int getGuiId(GuiID guiID) {
		Linkage result = Linkage.cells.get(3);
		if (result == null) {
			try {
				result = Linkage.keep(3, Linkage.createSite(getBootstrap(), MethodHandles.lookup(), "no mName method", getGuiIdType(), 0, GuiID.class, getGuiIdInvokeType(), "getID"), null);
			} catch (final LinkageError error) {
				result = Linkage.keep(3, null, error);
			}
		}
		try {
			// The int cast fixes invokeExact's return type to int, matching getGuiIdType; a
			// different cast would fail with WrongMethodTypeException.
			return (int)((CallSite)result.get()).getTarget().invokeExact(guiID);
		} catch (final Throwable error) {
			throw Linkage.pass(error);
		}
	}

	private static MethodType getGuiIdType() {
		final Class[] types = {GuiID.class};
		return MethodType.methodType(int.class, types);
	}

	private static MethodType getGuiIdInvokeType() {
		final Class[] types = {};
		return MethodType.methodType(int.class, types);
	}



	// Caches the call sites linked through the A.m bootstrap, one cell per site.
	private static final class Linkage
	{

		/**
		 * One cell per site: 0 tile lookup, 1 bootstrap, 2 GUI, 3 GUI id. A new site
		 * needs a new index and a larger array.
		 */
		private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(5);

		final Object value;
		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet installs only into an empty cell, so racing threads all get the first
		 * stored Linkage.
		 */
		static Linkage keep(final int cell, final Object value, final LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * A stored error is thrown on every call, so a failed cell never becomes linked.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * arguments[2] is the caller's full call type; the site's target must have exactly that
		 * type, and any non-Error throwable is wrapped in BootstrapMethodError.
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
		 * A LinkageError cause is returned as is; otherwise the error kind follows the exception
		 * class, defaulting to IncompatibleClassChangeError, with the cause set to the exception's
		 * cause or, if that is null, the exception.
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
		 * The unchecked, erased cast throws the throwable unchanged; the RuntimeException return
		 * type only lets callers write throw pass(error).
		 */
		static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T
		{
			throw (T)throwable;
		}

	}
}
