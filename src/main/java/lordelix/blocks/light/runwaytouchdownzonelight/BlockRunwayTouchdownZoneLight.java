/*
 * Defines a small light block, a 0.6 by 0.6 square 0.2 high centred in its cell, whose angle-light
 * tile is a TileRunwayTouchdownZoneLight and whose base angle is flagged for inversion. Using the
 * block looks up its tile and calls invert on it with the world. Both calls go through CallSites
 * that are linked on first use and cached, together with any LinkageError, in an
 * AtomicReferenceArray of Linkage cells. Cell 1 holds the bootstrap handle that both call sites
 * share.
 */
package lordelix.blocks.light.runwaytouchdownzonelight;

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

/**
 * Backed by TileRunwayTouchdownZoneLight. func_180639_a calls invert on that tile entity and
 * reports whether it found one. Calls into other classes go through the linked call sites at the
 * bottom.
 */
public class BlockRunwayTouchdownZoneLight extends BlockAngleLightNormal
{
    public BlockRunwayTouchdownZoneLight()
    {
        super();
        this.func_149663_c("RunwayTouchdownZoneLight");
        this.setRegistryName("RunwayTouchdownZoneLight");
    }

    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.2f, 0.0f, 0.2f, 0.8f, 0.2f, 0.8f);

    /**
     * Returns the same BOUNDS instance for every state and position, built once when the class
     * loads.
     */
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return BOUNDS;
    }

    /**
     * A null or other tile at pos leaves everything unchanged and reports the activation as
     * unhandled. Only a matching tile gets invert called with this world.
     */
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ)
    {
        TileEntity tileEntity = getTileEntity(world, pos);
        if(tileEntity instanceof TileRunwayTouchdownZoneLight)
        {
            invert((TileRunwayTouchdownZoneLight)tileEntity,world);
            return true;
        }
        else
            return false;
    }


    /**
     * The base class gets a TileRunwayTouchdownZoneLight here, the type func_180639_a looks for
     * before inverting.
     */
    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata)
    {
        return new TileRunwayTouchdownZoneLight();
    }

    @Override
    public boolean InversionBaseAngle()
    {
        return true;
    }

    /*
     * Calls below are linked lazily at runtime through the bootstrap method A.m;
     * each call site caches its CallSite (or linkage error) in its own cell.
     */

    private static final int GET_TILE_ENTITY = 0;
    /**
     * Cell 1 belongs to the bootstrap handle, so call-site indices skip it. The cells array has
     * room for 4, and every index used must stay below that.
     */
    private static final int INVERT = 2;

    /**
     * A cell entry holds either a linked value or the LinkageError linking threw, and never
     * changes after it is stored.
     */
    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(4);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error)
        {
            this.value = value;
            this.error = error;
        }

        /**
         * Only an empty cell is written, so concurrent links of one site settle on the first
         * stored entry, which every racing caller then reads back.
         */
        static Linkage keep(int cell, Object value, LinkageError error)
        {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the stored error, the same instance each time, instead of trying the link again.
         */
        Object get()
        {
            if(error != null) throw error;
            return value;
        }

        /**
         * Runs the bootstrap with the seven arguments, then requires a CallSite whose target type
         * equals arguments[2], the call-site type. Non-Error failures, including these two checks,
         * become BootstrapMethodError, so callers catch and cache them as a LinkageError.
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
         * Maps a findStatic failure to a LinkageError. An existing LinkageError cause is reused.
         * Otherwise it becomes the matching IllegalAccessError, NoSuchMethodError or
         * NoSuchFieldError, defaulting to IncompatibleClassChangeError, with the cause chained.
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
         * T infers as RuntimeException at the call, so checked exceptions from a target pass out
         * unwrapped. It never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T
        {
            throw (T) e;
        }
    }

    /**
     * World is added in front of getTileEntityTargetType() to make the call-site type, and
     * func_175625_s is the name passed. A link failure is cached in cell 0 and rethrown by get()
     * on this and every later call.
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
                bootstrap = Linkage.keep(GET_TILE_ENTITY, Linkage.site(bootstrapHandle(),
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
            // The TileEntity cast gives invokeExact the return type it checks against
            // getTileEntityType().
            return (TileEntity)((CallSite)bootstrap.get()).getTarget().invokeExact(world, pos);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
        
    }

    /**
     * Finds the bootstrap once with findStatic and keeps it in cell 1 for both call sites. A
     * failed lookup is converted by failure and cached, so each later link attempt fails the same
     * way.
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
                bootstrap = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e)
            {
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
     * Its seven parameter types match, in order, the seven arguments each helper gives
     * Linkage.site.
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

    private static MethodType getTileEntityType()
    {
        return MethodType.methodType(
                TileEntity.class,
                new Class<?>[]
                {World.class, BlockPos.class}
        );
    }

    private static MethodType getTileEntityTargetType()
    {
        return MethodType.methodType(
                TileEntity.class,
                new Class<?>[]
                {BlockPos.class}
        );
    }

    /**
     * Links a void method named invert that takes World, with TileRunwayTouchdownZoneLight added
     * in front for the call-site type, then calls it with lz and world.
     */
    private static void invert(TileRunwayTouchdownZoneLight lz, World world)
    {
        @SuppressWarnings("all")
        Linkage
        bootstrap = Linkage.cells.get(INVERT);
        
        if(bootstrap == null)
        {
            try
            {
                // Cell INVERT is filled on the first click that finds a matching tile, and racing
                // clicks share whichever entry keep stored first.
                bootstrap = Linkage.keep(INVERT, Linkage.site(bootstrapHandle(),
                                                              MethodHandles.lookup(),
                                                              "no mName method",
                                                              invertType(),
                                                              0,
                                                              TileRunwayTouchdownZoneLight.class,
                                                              invertTargetType(),
                                                              "invert"
                ), null);
            }
            catch (LinkageError e)
            {
                bootstrap = Linkage.keep(INVERT, null, e);
            }
        }
        try
        {
            ((CallSite)bootstrap.get()).getTarget().invokeExact(lz,world);
        }
        catch (Throwable e)
        {
            throw Linkage.pass(e);
        }
    }

    /**
     * This must equal invert's own parameter list, so the invokeExact call matches and site's type
     * check passes.
     */
    private static MethodType invertType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                {
                        TileRunwayTouchdownZoneLight.class,
                        World.class
                }
        );
    }

    private static MethodType invertTargetType()
    {
        return MethodType.methodType(
                void.class,
                new Class<?>[]
                {
                        World.class
                }
        );
    }


}
