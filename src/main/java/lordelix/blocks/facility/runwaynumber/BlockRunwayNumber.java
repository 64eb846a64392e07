/*
 * Defines a thin slab block, 0.2 high, that opens a GUI when used and, when placed, passes the
 * placer to its TileRunwayNumber tile. Every call into another class goes through a private static
 * helper that links a CallSite on first use. Each helper caches that CallSite, or the LinkageError
 * linking threw, in one shared AtomicReferenceArray of Linkage cells. Each helper builds two
 * MethodTypes, the call-site type and the same type without its first parameter, and asks the
 * bootstrap handle cached in cell 1 for the CallSite. It then calls invokeExact on the CallSite's
 * target.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * func_180639_a opens the GUI for GuiID.RunwayNumber and always returns true. func_180633_a passes
 * the placing entity to the new TileRunwayNumber, which takes its angle. Calls into other classes go
 * through the linked call sites at the bottom.
 */
public class BlockRunwayNumber extends BlockNormal
{
    public BlockRunwayNumber()
    {
        super();
        this.func_149663_c("RunwayNumber");
        this.setRegistryName("RunwayNumber");
        // The height 0.2 is repeated in func_180640_a, so both must change together.
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 0.2f, 1.0f);

    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos)
    {
        return boundingBox(new AxisAlignedBB(0, 0, 0, 1, 0.2, 1), pos);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
    {
        // The mod instance is passed as Object and the position as three ints, so the static
        // argument types match openGuiType() exactly. The GUI number comes from the getID call
        // site rather than a direct call.
        openGui(player,ModLordeLix.instance,getGuiID(GuiID.RunwayNumber),world,pos.func_177958_n(),pos.func_177956_o(),pos.func_177952_p());
        return true;
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase entity, ItemStack itemStack)
    {
        // The base class's placement handling runs before the tile is looked up.
        super.func_180633_a(world, pos, state, entity, itemStack);
        TileEntity tile = getTileEntity(world, pos);
        // The instanceof test also rejects null, so if no TileRunwayNumber is at pos the angle
        // step is skipped and nothing fails.
        if(tile instanceof TileRunwayNumber)
        {
             // The yaw turned half round, floored to whole degrees, is the base angle, and the tile
             // numbers the runway from it. For example, 90.7 gives 270 and runway 27.
             setAngNum((TileRunwayNumber)tile,entity,true,1);
        }
    }

    /**
     * A new TileRunwayNumber is made on each call, and func_180633_a relies on this exact type for
     * its instanceof check.
     */
    @Override
    public TileEntity func_149915_a(World world, int metadata)
    {
        return new TileRunwayNumber();
    }

    /*
     * Calls below are linked lazily at runtime through the bootstrap method A.m;
     * each call site caches its CallSite (or linkage error) in its own cell.
     */

    private static final int BOUNDING_BOX = 0;
    /**
     * Cell 1 is taken by the bootstrap handle, so the call-site indices skip it. Each index must
     * be unique and below the cells length of 6, or AtomicReferenceArray throws
     * IndexOutOfBoundsException on the first get.
     */
    private static final int OPEN_GUI = 2;
    private static final int GET_ID = 3;
    private static final int GET_TILE_ENTITY = 4;
    private static final int SET_ANG_NUM = 5;

    /**
     * A cell entry holds either a linked value (a CallSite, or the bootstrap MethodHandle in cell
     * 1) or the LinkageError that linking threw. An entry is immutable and its cell is never
     * overwritten once set.
     */
    private static final class Linkage
    {
        /**
         * Null in a slot means that site has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(6);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty cell. When two threads link the same site at
         * once, the first store wins, both read that entry back through get, and the losing
         * thread's result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown as the same instance on every call, so its stack trace comes
         * from the first failed link, not from the current caller.
         */
        Object get()
        {
            if(error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap with all seven arguments, then requires a CallSite whose target type
         * equals arguments[2], the call-site type the helper will use with invokeExact. An Error
         * passes through unchanged. Any other Throwable, including the ClassCastException and
         * WrongMethodTypeException thrown here, is wrapped in BootstrapMethodError, a
         * LinkageError, so the helpers' catch blocks can cache it.
         */
        static Object site(MethodHandle bootstrap, Object... arguments)
        {
            Object value;
            try
            {
                value = bootstrap.invokeWithArguments(arguments);
                if(!(value instanceof CallSite)) throw new ClassCastException();
                if(!((CallSite)value).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                throw new BootstrapMethodError(e);
            }
            return value;
        }

        static Object constant(MethodHandle bootstrap, Object... arguments)
        {
            try
            {
                if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable e)
            {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * Turns a reflective lookup failure into a LinkageError so bootstrapHandle can cache it
         * like any other link failure. A LinkageError cause is returned as it is. Otherwise
         * IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
         * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else
         * becomes IncompatibleClassChangeError, with the cause attached or, if there is none, the
         * exception itself.
         */
        @SuppressWarnings("all")
        static LinkageError failure(ReflectiveOperationException e)
        {
            LinkageError error;
            if(e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            error = new IncompatibleClassChangeError(e.getMessage());
            if(e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
            if(e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
            if(e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable unchecked: T is inferred as RuntimeException at the call, so
         * checked exceptions from a target leave without wrapping or a throws clause. It never
         * returns. The RuntimeException return type only lets callers write throw Linkage.pass(e),
         * so the compiler sees that path end.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T
        {
            throw (T) e;
        }
    }

    /**
     * Links on first use and caches the result in cell BOUNDING_BOX, so later calls only read the
     * cell. The box, the position and the AxisAlignedBB cast must keep these exact static types, since
     * invokeExact fails with WrongMethodTypeException on any mismatch, boxing or widening
     * included.
     */
    private static AxisAlignedBB boundingBox(AxisAlignedBB box, BlockPos pos)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(BOUNDING_BOX);
        
        // Only the first call, or calls racing with it, link here.
        if(bootstrap == null)
        {
            try
            {
                // The call-site type is the target type with AxisAlignedBB added as the first
                // parameter. After the 0 come that class, the target type and the name
                // func_186670_a, in the order bootstrapType() declares.
                bootstrap = Linkage.keep(BOUNDING_BOX, Linkage.site(BlockRunwayNumber.bootstrapHandle(),
                                                               MethodHandles.lookup(),
                                                               "no mName method",
                                                               boundingBoxType(),
                                                               0,
                                                               AxisAlignedBB.class,
                                                               boundingBoxTargetType(),
                                                               "func_186670_a"
                ), null);
            }
            catch (LinkageError e)
            {
                // Only a LinkageError is cached here, so later calls rethrow it from get() without
                // linking again; any other Error escapes and leaves the cell empty.
                bootstrap = Linkage.keep(BOUNDING_BOX, null, e);
            }
        }
        try
        {
            // get() throws the cached error if linking failed. The CallSite cast is needed to
            // reach getTarget.
            return (AxisAlignedBB)((CallSite)bootstrap.get()).getTarget().invokeExact(box,pos);
        }
        catch (Throwable e)
        {
            // Exceptions thrown by the target itself leave unchanged through pass.
            throw Linkage.pass(e);
        }

    }

    /**
     * Finds the bootstrap once with findStatic and keeps it in cell 1, where all five call sites
     * in this class share it.
     */
    private static MethodHandle bootstrapHandle()
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(1);
        if(bootstrap == null)
        {
            try
            {
                bootstrap = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", BlockRunwayNumber.bootstrapType()), null);
            }
            catch (ReflectiveOperationException e)
            {
                // findStatic reports a missing or inaccessible method as a
                // ReflectiveOperationException, which failure converts so cell 1 holds a
                // LinkageError and every later link attempt fails with that same error.
                bootstrap = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)bootstrap.get();
    }

    /**
     * The seven parameter types match, in order, the seven arguments each helper passes to
     * Linkage.site. invokeWithArguments fails if the count or a type differs, so changing this
     * means changing every site call.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType(
                CallSite.class,
                new Class<?>[]
                        {
                                MethodHandles.Lookup.class,
                                String.class,
                                MethodType.class,
                                int.class,
                                Class.class,
                                MethodType.class,
                                String.class
                        }
        );
    }

    /**
     * The parameters equal boundingBox's own, so invokeExact(box, pos) with the AxisAlignedBB cast
     * matches it and site's type check passes.
     */
    private static MethodType boundingBoxType()
    {
        return MethodType.methodType(
                AxisAlignedBB.class,
                new Class<?>[]
                        {
                                AxisAlignedBB.class,
                                BlockPos.class
                        }
        );
    }

    /**
     * This is boundingBoxType without its first parameter. It goes to the bootstrap together with
     * AxisAlignedBB and the name.
     */
    private static MethodType boundingBoxTargetType()
    {
        return MethodType.methodType(
                AxisAlignedBB.class,
                new Class<?>[]
                        {
                                BlockPos.class
                        }
        );
    }

    /**
     * The second parameter stays typed Object even though ModLordeLix.instance is passed,
     * because invokeExact needs the static argument types to equal openGuiType(). Narrowing it
     * breaks the call at run time.
     */
    private static void openGui(EntityPlayer player, Object lordeLix, int s, World world, int x, int y, int z)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(OPEN_GUI);

        if(bootstrap == null)
        {
            try
            {
                // EntityPlayer added in front of openGuiTargetType() gives openGuiType(), and the
                // name passed is openGui.
                bootstrap = Linkage.keep(OPEN_GUI, Linkage.site(BlockRunwayNumber.bootstrapHandle(),
                                                               MethodHandles.lookup(),
                                                               "no mName method",
                                                               openGuiType(),
                                                               0,
                                                               EntityPlayer.class,
                                                               openGuiTargetType(),
                                                               "openGui"
                ), null);
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(OPEN_GUI, null, e);
            }
        }
        try
        {
            ((CallSite)bootstrap.get()).getTarget().invokeExact(player,lordeLix,s,world,x,y,z);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
    }

    /**
     * This must equal the static types at openGui's invokeExact call, Object for the mod instance
     * included, or the call throws WrongMethodTypeException.
     */
    private static MethodType openGuiType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                        {
                                EntityPlayer.class,
                                Object.class,
                                int.class,
                                World.class,
                                int.class,
                                int.class,
                                int.class
                        }
        );
    }

    private static MethodType openGuiTargetType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                        {
                                Object.class,
                                int.class,
                                World.class,
                                int.class,
                                int.class,
                                int.class
                        }
        );
    }

    /**
     * Links a no-argument int method named getID, with GuiID as the only call-site parameter, and
     * calls it on id.
     */
    private static int getGuiID(GuiID id)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(GET_ID);

        if(bootstrap == null)
        {
            try
            {
                bootstrap = Linkage.keep(GET_ID, Linkage.site(BlockRunwayNumber.bootstrapHandle(),
                                                             MethodHandles.lookup(),
                                                             "no mName method",
                                                             getIDType(),
                                                             0,
                                                             GuiID.class,
                                                             getIDTargetType(),
                                                             "getID"
                ), null);
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(GET_ID, null, e);
            }
        }
        try
        {
            // The (int) cast gives invokeExact an int return type to match getIDType(). Casting to
            // Integer instead would make the call throw WrongMethodTypeException.
            return (int)((CallSite)bootstrap.get()).getTarget().invokeExact(id);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getIDType()
    {
        return MethodType.methodType(
                int.class,
                new Class<?>[]
                        {
                                GuiID.class
                        }
        );
    }

    private static MethodType getIDTargetType()
    {
        return MethodType.methodType(
                int.class,
                new Class<?>[]
                        {
                        }
        );
    }

    /**
     * Links func_175625_s with World added in front of a (BlockPos) target type. Callers test the
     * returned TileEntity with instanceof.
     */
    private static TileEntity getTileEntity(World world, BlockPos pos)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(GET_TILE_ENTITY);

        if(bootstrap == null)
        {
            try
            {
                bootstrap = Linkage.keep(GET_TILE_ENTITY, Linkage.site(BlockRunwayNumber.bootstrapHandle(),
                                                                                     MethodHandles.lookup(),
                                                                                     "no mName method",
                                                                                     getTileEntityType(),
                                                                                     0,
                                                                                     World.class,
                                                                                     getTileEntityTargetType(),
                                                                                     "func_175625_s"
                ), null);
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(GET_TILE_ENTITY, null, e);
            }
        }
        try
        {
            // The TileEntity cast fixes the return type that invokeExact checks against
            // getTileEntityType().
            return (TileEntity)((CallSite)bootstrap.get()).getTarget().invokeExact(world,pos);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getTileEntityType()
    {
        return MethodType.methodType(
                TileEntity.class,
                new Class<?>[]
                        {
                                World.class,
                                BlockPos.class
                        }
        );
    }

    private static MethodType getTileEntityTargetType()
    {
        return MethodType.methodType(
                TileEntity.class,
                new Class<?>[]
                        {
                                BlockPos.class
                        }
        );
    }

    /**
     * The entity, inversion and step are passed through unchanged.
     */
    private static void setAngNum(TileRunwayNumber tileRunwayNumber, EntityLivingBase entity, boolean inversion, int step)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(SET_ANG_NUM);

        if(bootstrap == null)
        {
            try
            {
                // TileRunwayNumber is added in front of setAngNumTargetType() and the name
                // setBaseAngleWithOffset is passed. The boolean and int must stay primitive to
                // match invokeExact.
                bootstrap = Linkage.keep(SET_ANG_NUM, Linkage.site(BlockRunwayNumber.bootstrapHandle(),
                                                                   MethodHandles.lookup(),
                                                                   "no mName method",
                                                                   setAngNumType(),
                                                                   0,
                                                                   TileRunwayNumber.class,
                                                                   setAngNumTargetType(),
                                                                   "setBaseAngleWithOffset"
                ), null);
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(SET_ANG_NUM, null, e);
            }
        }
        try
        {
            ((CallSite)bootstrap.get()).getTarget().invokeExact(tileRunwayNumber, entity, inversion, step);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
    }

    /**
     * This must stay equal to setAngNum's parameter list, because those four are the static
     * argument types at its invokeExact call.
     */
    private static MethodType setAngNumType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                        {
                                TileRunwayNumber.class,
                                EntityLivingBase.class,
                                boolean.class,
                                int.class
                        }
        );
    }

    private static MethodType setAngNumTargetType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                        {
                                EntityLivingBase.class,
                                boolean.class,
                                int.class
                        }
        );
    }

}
