/*
 * Defines a two-block-tall block that opens the mod's Localizer GUI when a player activates it and
 * its LocalizerTile is at that spot. It creates a LocalizerTile as its angle tile entity and
 * answers true for the inverted base angle. The world tile lookup, player GUI opening, GuiID id
 * lookup and box offsetting all run through private helpers. Each helper builds a call site on
 * first use from a shared bootstrap handle, caches it in one slot of Linkage's five-slot array,
 * and then invokes its target. Linking errors are cached as well, so every later call rethrows the
 * same error instead of linking again.
 */
package lordelix.blocks.facility.localizer;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class LocalizerBlock extends BlockAngleLightNormal {

    /**
     * Sets both the func_149663_c name and the registry name to the same string "Localizer".
     */
    public LocalizerBlock() {
        super();
        func_149663_c("Localizer");
        setRegistryName("Localizer");
    }

    // Bounds are two blocks tall: 0 to 1 on X and Z, 0 to 2 on Y.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 1.0F);

    /**
     * Every state and position gets the one shared static box, so the shape never changes with the
     * block's angle.
     */
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return BOUNDS;
    }

    /**
     * Activation succeeds only when the tile at pos is a LocalizerTile. A null or foreign tile
     * fails instanceof, so the method returns false and the click counts as unhandled.
     */
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer entityplayer, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        TileEntity tileEntity = findTileEntity(world, pos);
        if (tileEntity instanceof LocalizerTile) {
            // The GUI id comes from GuiID.Localizer through getGuiId, and the three ints are pos's
            // integer coordinates.
            openGui(entityplayer, ModLordeLix.instance, getGuiId(GuiID.Localizer), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            return true;
        } else {
        	return false;
        }
    }

    /**
     * Answers true for every state and position.
     */
    @Override
    public boolean InversionBaseAngle() {
        return true;
    }

    /**
     * Builds a fresh 1x2x1 box at the origin and shifts it by pos through func_186670_a. For
     * example, pos (10, 64, -3) gives a box from (10, 64, -3) to (11, 66, -2).
     */
    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos) {
        return createBoundingBox(new AxisAlignedBB(0, 0, 0, 1.0D, 2.0D, 1.0D), pos);
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        // A new tile for each call; world and metadata are not read.
        return new LocalizerTile();
    }

    // The helpers below link their targets lazily through the A.m bootstrap and cache the call sites.
    private static TileEntity findTileEntity(World world, BlockPos pos) {
        // Slot 0 holds the World tile-lookup site, and null means it is not linked yet. If two
        // threads race, keep stores only the first result, and both use whatever the slot then
        // holds.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", findTileEntityType(), 0,
                        World.class, worldGetTileEntityType(), "func_175625_s"), null);
            } catch (LinkageError error) {
                // The error is stored rather than thrown here, so get() rethrows it now and on
                // every later call.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact (World, BlockPos)TileEntity shape. site has already
            // checked that the target's type equals findTileEntityType.
            return (TileEntity) ((CallSite) linked.get()).getTarget().invokeExact(world, pos);
        } catch (Throwable thrown) {
            // pass rethrows the throwable unchanged, checked ones included. The throw keyword only
            // satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the bootstrap handle that all four call sites share: static method m on A,
        // with bootstrapType's signature.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into a LinkageError so they can be cached
                // like the other failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The order must match the seven arguments each helper passes to site: lookup, name string,
     * call type, the int 0, owner class, the member's own type and the member name.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class,
                MethodType.class, String.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The call type puts the receiver World in front of the BlockPos that worldGetTileEntityType
     * lists.
     */
    private static MethodType findTileEntityType() {
        Class<?>[] parameters = {World.class, BlockPos.class};
        return MethodType.methodType(TileEntity.class, parameters);
    }

    private static MethodType worldGetTileEntityType() {
        Class<?>[] parameters = {BlockPos.class};
        return MethodType.methodType(TileEntity.class, parameters);
    }

    private static void openGui(EntityPlayer player, Object mod, int guiId, World world, int x, int y, int z) {
        // Slot 2 holds the site for EntityPlayer.openGui, linked the same way as slot 0.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", openGuiType(), 0,
                        EntityPlayer.class, playerOpenGuiType(), "openGui"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(player, mod, guiId, world, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * This is playerOpenGuiType with the EntityPlayer receiver prepended.
     */
    private static MethodType openGuiType() {
        Class<?>[] parameters = {EntityPlayer.class, Object.class, int.class, World.class, int.class, int.class,
                int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodType playerOpenGuiType() {
        Class<?>[] parameters = {Object.class, int.class, World.class, int.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static int getGuiId(GuiID guiId) {
        // Slot 3 holds the site for GuiID.getID.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getGuiIdType(), 0,
                        GuiID.class, guiIdGetIdType(), "getID"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The int cast is required because invokeExact must see the primitive int return type.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(guiId);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getGuiIdType() {
        Class<?>[] parameters = {GuiID.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodType guiIdGetIdType() {
        // getID takes no arguments, so the call type holds only the GuiID receiver.
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    private static AxisAlignedBB createBoundingBox(AxisAlignedBB box, BlockPos pos) {
        // Slot 4 holds the site for AxisAlignedBB.func_186670_a.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", boundingBoxType(), 0,
                        AxisAlignedBB.class, boxOffsetType(), "func_186670_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (AxisAlignedBB) ((CallSite) linked.get()).getTarget().invokeExact(box, pos);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType boundingBoxType() {
        Class<?>[] parameters = {AxisAlignedBB.class, BlockPos.class};
        return MethodType.methodType(AxisAlignedBB.class, parameters);
    }

    private static MethodType boxOffsetType() {
        Class<?>[] parameters = {BlockPos.class};
        return MethodType.methodType(AxisAlignedBB.class, parameters);
    }

private static final class Linkage {
	/**
	 * The slot indexes are 0 for the tile lookup, 1 for the bootstrap handle, 2 for openGui, 3 for
	 * getGuiId and 4 for the box offset. Any index past 4 throws IndexOutOfBoundsException.
	 */
	static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(
			5);
	/**
	 * Only one of value and error is set by the helpers; a failed link stores a null value.
	 */
	final Object value;
	final LinkageError error;

	Linkage(Object value, LinkageError error) {
		this.value = value;
		this.error = error;
	}

	/**
	 * compareAndSet fills only an empty slot, and the re-read hands a losing thread the winner's
	 * entry. That entry may be an error even when this thread linked successfully, or the reverse.
	 */
	static Linkage keep(int i, Object value, LinkageError error) {
		cells.compareAndSet(i, null, new Linkage(value, error));
		return cells.get(i);
	}

	/**
	 * A stored error always takes precedence over the value.
	 */
	Object get() {
		if (error != null)
			throw error;
		return value;
	}

	/**
	 * args[2] is the expected call type. The bootstrap result must be a CallSite whose target type
	 * equals it exactly. Errors pass through as they are, and any other throwable is wrapped in a
	 * BootstrapMethodError.
	 */
	static Object site(
			java.lang.invoke.MethodHandle bootstrap,
			Object... args) {
		try {
			Object callsite = bootstrap.invokeWithArguments(args);
			if (!(callsite instanceof java.lang.invoke.CallSite))
				throw new ClassCastException();
			if (!((java.lang.invoke.CallSite) callsite).getTarget().type()
					.equals(args[2]))
				throw new java.lang.invoke.WrongMethodTypeException();
			return callsite;
		} catch (Error e) {
			throw e;
		} catch (Throwable e) {
			throw new BootstrapMethodError(e);
		}
	}

	static Object constant(
			java.lang.invoke.MethodHandle bootstrap,
			Object... args) {
		try {
			if (bootstrap.type().parameterCount() < 2
					|| bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class)
				throw new BootstrapMethodError();
			return java.lang.invoke.MethodHandles.identity((Class<?>) args[2])
					.invoke(bootstrap.invokeWithArguments(args));
		} catch (Error e) {
			throw e;
		} catch (Throwable e) {
			throw new BootstrapMethodError(e);
		}
	}

	/**
	 * A LinkageError cause is returned as it is. Otherwise the exception is mapped by kind, with
	 * IncompatibleClassChangeError as the default. For example, a NoSuchMethodException without a
	 * cause becomes a NoSuchMethodError whose cause is that exception.
	 */
	static LinkageError failure(ReflectiveOperationException e) {
		if (e.getCause() instanceof LinkageError)
			return (LinkageError) e.getCause();

		LinkageError r;
		r = new IncompatibleClassChangeError(e.getMessage());
		if (e instanceof IllegalAccessException)
			r = new IllegalAccessError(e.getMessage());
		if (e instanceof NoSuchMethodException)
			r = new NoSuchMethodError(e.getMessage());
		if (e instanceof NoSuchFieldException)
			r = new NoSuchFieldError(e.getMessage());
		r.initCause(e.getCause() == null ? e : e.getCause());
		return r;
	}

	/**
	 * The cast to T is erased, so any Throwable escapes without being declared. The
	 * RuntimeException return type lets callers write throw pass(e).
	 */
	@SuppressWarnings("unchecked")
	static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
		throw (T) e;
	}
}

}
