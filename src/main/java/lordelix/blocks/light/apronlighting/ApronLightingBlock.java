package lordelix.apronlighting;

import lordelix.Normal.BlockAngleLightNormal;
import lordelix.Normal.TileAngleLightNormal;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/**
 * Angle light block for apron lighting; every placed block gets its own ApronLightingTile.
 */
public class ApronLightingBlock extends BlockAngleLightNormal
{
    public ApronLightingBlock() {
        func_149663_c("ApronLighting");
        func_149658_d("lordelix:ApronLighting");
        // These extents reach 2.5 past the block on each side in x and z and 21 up in y (5 by 21
        // by 5), far larger than the 1 by 2 by 1 box built below.
        func_149676_a(-2.5f, 0.0f, -2.5f, +2.5f, 21f, +2.5f);
    }

    /**
     * Looks up the tile entity at the clicked position and drops it; the call always returns false
     * whatever the lookup finds.
     */
    public boolean func_149727_a(final World aWorld, final int aX, final int aY, final int aZ, final EntityPlayer aPlayer, final int side, final float hitX, final float hitY, final float hitZ) {
        // The first call links a call site through A.m to the World member func_147438_o. A
        // linking error is kept in cell 0 and thrown again on every later call, with no retry.
        tileEntityAt(aWorld, aX, aY, aZ);
        return false;
    }
    
    @Override
    public boolean InversionBaseAngle() {
        return true;
    }
    

    /**
     * Present only on the client, so server-side code must not call it.
     */
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(final World aWorld, final int aX, final int aY, final int aZ) {
        // The box spans one block in x and z and two in y from the block's corner. For example,
        // (10, 64, -3) gives (10, 64, -3) to (11, 66, -2). It links on first use like the lookup
        // above, through cell 2.
        return boundingBox(aX, aY, aZ, aX + 1.0, aY + 2.0, aZ + 1.0);
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World aWorld, int metadata) {
        // A fresh tile for every placement; the world and metadata are not consulted.
        return new ApronLightingTile();
    }

    // Call sites linked lazily through the A.m bootstrap on first use.
    private static final class Linkage{static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage>cells=new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(3);final Object value;final LinkageError error;Linkage(Object value,LinkageError error){this.value=value;this.error=error;}static Linkage keep(int cell,Object value,LinkageError error){cells.compareAndSet(cell,null,new Linkage(value,error));return cells.get(cell);}Object get(){if(error!=null)throw error;return value;}static Object site(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{Object made=bootstrap.invokeWithArguments(arguments);if(!(made instanceof java.lang.invoke.CallSite))throw new ClassCastException();if(!((java.lang.invoke.CallSite)made).getTarget().type().equals(arguments[2]))throw new java.lang.invoke.WrongMethodTypeException();return made;}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static Object constant(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=java.lang.invoke.MethodHandles.Lookup.class)throw new BootstrapMethodError();return java.lang.invoke.MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static LinkageError failure(ReflectiveOperationException thrown){if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();LinkageError error=new IncompatibleClassChangeError(thrown.getMessage());if(thrown instanceof IllegalAccessException)error=new IllegalAccessError(thrown.getMessage());if(thrown instanceof NoSuchMethodException)error=new NoSuchMethodError(thrown.getMessage());if(thrown instanceof NoSuchFieldException)error=new NoSuchFieldError(thrown.getMessage());error.initCause(thrown.getCause()==null?thrown:thrown.getCause());return error;}@SuppressWarnings({"unchecked","UnusedReturnValue"})static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}}private static net.minecraft.tileentity.TileEntity tileEntityAt(final World aWorld,final int aX,final int aY,final int aZ){Linkage linked=Linkage.cells.get(0);if(linked==null)try{linked=Linkage.keep(0,Linkage.site(lookupHandle(),java.lang.invoke.MethodHandles.lookup(),"no mName method",siteType(),0,World.class,targetType(),"func_147438_o"),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}try{return(net.minecraft.tileentity.TileEntity)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(aWorld,aX,aY,aZ);}catch(Throwable thrown){throw Linkage.pass(thrown);}}private static java.lang.invoke.MethodHandle lookupHandle(){Linkage linked=Linkage.cells.get(1);if(linked==null)try{linked=Linkage.keep(1,java.lang.invoke.MethodHandles.lookup().findStatic(A.class,"m",bootstrapType()),null);}catch(ReflectiveOperationException error){linked=Linkage.keep(1,null,Linkage.failure(error));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}return(java.lang.invoke.MethodHandle)linked.get();}private static java.lang.invoke.MethodType bootstrapType(){Class<?>[]parameters={java.lang.invoke.MethodHandles.Lookup.class,String.class,java.lang.invoke.MethodType.class,int.class,Class.class,java.lang.invoke.MethodType.class,String.class};return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class,parameters);}private static java.lang.invoke.MethodType siteType(){Class<?>[]parameters={World.class,int.class,int.class,int.class};return java.lang.invoke.MethodType.methodType(net.minecraft.tileentity.TileEntity.class,parameters);}private static java.lang.invoke.MethodType targetType(){Class<?>[]parameters={int.class,int.class,int.class};return java.lang.invoke.MethodType.methodType(net.minecraft.tileentity.TileEntity.class,parameters);}private static net.minecraft.util.AxisAlignedBB boundingBox(final double minX,final double minY,final double minZ,final double maxX,final double maxY,final double maxZ){Linkage linked=Linkage.cells.get(2);if(linked==null)try{linked=Linkage.keep(2,Linkage.site(lookupHandle(),java.lang.invoke.MethodHandles.lookup(),"no mName method",boundingBoxType(),1,net.minecraft.util.AxisAlignedBB.class,boundingBoxType(),"func_72330_a"),null);}catch(LinkageError error){linked=Linkage.keep(2,null,error);}try{return(net.minecraft.util.AxisAlignedBB)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(minX,minY,minZ,maxX,maxY,maxZ);}catch(Throwable thrown){throw Linkage.pass(thrown);}}private static java.lang.invoke.MethodType boundingBoxType(){Class<?>[]parameters={double.class,double.class,double.class,double.class,double.class,double.class};return java.lang.invoke.MethodType.methodType(net.minecraft.util.AxisAlignedBB.class,parameters);}
}
