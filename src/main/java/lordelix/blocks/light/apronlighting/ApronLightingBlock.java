/*
 * Defines the ApronLighting block on top of BlockAngleLightNormal. It reports one fixed, oversized
 * bounding box for every state, answers true to InversionBaseAngle, and makes an ApronLightingTile
 * for each new tile entity. On func_180639_a it calls World.func_175625_s for the given position
 * through a call site linked by the static bootstrap A.m, then returns false. The linked site and
 * the bootstrap handle each sit in their own cell of a shared atomic array, so linking runs on
 * first use and its outcome is reused afterwards.
 */
package lordelix.blocks.light.apronlighting;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;


import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class ApronLightingBlock extends BlockAngleLightNormal
{
    public ApronLightingBlock() {
        // The same string is the argument of func_149663_c and the registry name, so renaming one
        // without the other makes them differ.
        func_149663_c("ApronLighting");
        setRegistryName("ApronLighting");
    }

    // These extents reach 2.5 past the block on each side in x and z and 21 up in y (5 by 21
    // by 5), far larger than the 1 by 2 by 1 box built below.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(-2.5f, 0.0f, -2.5f, +2.5f, 21f, +2.5f);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // Returns the single static box for every state, source and position, so the bounds never
        // depend on the block state or its surroundings.
        return BOUNDS;
    }

    /**
     * A.m receives the lookup, the text "no mName method", the site type TileEntity(World,
     * BlockPos), 0, World.class, the target type TileEntity(BlockPos) and "func_175625_s". site
     * rejects a result that is not a CallSite or whose target type is not the site type, and
     * either case surfaces as a BootstrapMethodError. If A.m cannot be found, lookupHandle maps
     * the reflective failure to NoSuchMethodError, IllegalAccessError or
     * IncompatibleClassChangeError and keeps it in cell 1. That error is then also stored in cell
     * 0.
     */
    public boolean func_180639_a(World aWorld, BlockPos pos, IBlockState state, EntityPlayer aPlayer, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // The first call links a call site through A.m to the World member func_175625_s. A
        // linking error is kept in cell 0 and thrown again on every later call, with no retry.
        tileEntityAt(aWorld, pos);
        // Returns false for every player, hand, side and hit point, and the result does not depend
        // on the tile entity fetched above.
        return false;
    }
    
    @Override
    public boolean InversionBaseAngle() {
        // Answers true for every instance of this block, whatever its state.
        return true;
    }
    


    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World aWorld, int metadata) {
        // Ignores both the world and the metadata, and each call builds a fresh ApronLightingTile
        // starting with 15 lines at pitch 1.63.
        return new ApronLightingTile();
    }

    // Call sites linked lazily through the A.m bootstrap on first use.
    private static final class Linkage{static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage>cells=new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(3);final Object value;final LinkageError error;Linkage(Object value,LinkageError error){this.value=value;this.error=error;}static Linkage keep(int cell,Object value,LinkageError error){cells.compareAndSet(cell,null,new Linkage(value,error));return cells.get(cell);}Object get(){if(error!=null)throw error;return value;}static Object site(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{Object made=bootstrap.invokeWithArguments(arguments);if(!(made instanceof java.lang.invoke.CallSite))throw new ClassCastException();if(!((java.lang.invoke.CallSite)made).getTarget().type().equals(arguments[2]))throw new java.lang.invoke.WrongMethodTypeException();return made;}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static Object constant(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=java.lang.invoke.MethodHandles.Lookup.class)throw new BootstrapMethodError();return java.lang.invoke.MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static LinkageError failure(ReflectiveOperationException thrown){if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();LinkageError error=new IncompatibleClassChangeError(thrown.getMessage());if(thrown instanceof IllegalAccessException)error=new IllegalAccessError(thrown.getMessage());if(thrown instanceof NoSuchMethodException)error=new NoSuchMethodError(thrown.getMessage());if(thrown instanceof NoSuchFieldException)error=new NoSuchFieldError(thrown.getMessage());error.initCause(thrown.getCause()==null?thrown:thrown.getCause());return error;}@SuppressWarnings({"unchecked","UnusedReturnValue"})static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}}private static net.minecraft.tileentity.TileEntity tileEntityAt(final World aWorld,final BlockPos pos){Linkage linked=Linkage.cells.get(0);if(linked==null)try{linked=Linkage.keep(0,Linkage.site(lookupHandle(),java.lang.invoke.MethodHandles.lookup(),"no mName method",siteType(),0,World.class,targetType(),"func_175625_s"),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}try{return(net.minecraft.tileentity.TileEntity)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(aWorld, pos);}catch(Throwable thrown){throw Linkage.pass(thrown);}}private static java.lang.invoke.MethodHandle lookupHandle(){Linkage linked=Linkage.cells.get(1);if(linked==null)try{linked=Linkage.keep(1,java.lang.invoke.MethodHandles.lookup().findStatic(A.class,"m",bootstrapType()),null);}catch(ReflectiveOperationException error){linked=Linkage.keep(1,null,Linkage.failure(error));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}return(java.lang.invoke.MethodHandle)linked.get();}private static java.lang.invoke.MethodType bootstrapType(){Class<?>[]parameters={java.lang.invoke.MethodHandles.Lookup.class,String.class,java.lang.invoke.MethodType.class,int.class,Class.class,java.lang.invoke.MethodType.class,String.class};return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class,parameters);}private static java.lang.invoke.MethodType siteType(){Class<?>[]parameters={World.class, BlockPos.class};return java.lang.invoke.MethodType.methodType(net.minecraft.tileentity.TileEntity.class,parameters);}private static java.lang.invoke.MethodType targetType(){Class<?>[]parameters={BlockPos.class};return java.lang.invoke.MethodType.methodType(net.minecraft.tileentity.TileEntity.class,parameters);}
}
