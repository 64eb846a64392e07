/*
 * Draws an ApronLightingModel for each ApronLightingTile passed to func_147500_a, using one model
 * built with the renderer. The model's render method is not called directly. renderModel links a
 * call site through the static bootstrap A.m under the name "render" and calls its target with the
 * model first, then the tile and the three coordinates. The linked site, or the LinkageError met
 * while linking, is kept in a shared atomic cell, so the first stored outcome is reused by every
 * later frame.
 */
package lordelix.apronlighting;

import com.anatawa12.tools.lib.A;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class ApronLightingRenderer extends TileEntitySpecialRenderer
{
    /**
     * Built once in the constructor and used as the receiver of every render call, so all tiles
     * drawn by this renderer share one model object.
     */
    private final ApronLightingModel model;

    public ApronLightingRenderer() {
        model = new ApronLightingModel();
    }

    /**
     * The partial tick value is not passed on, and any tile that is not an ApronLightingTile is
     * skipped without drawing.
     */
    public void func_147500_a(final TileEntity tE, final double x, final double y, final double z, final float tick) {
        if (tE instanceof ApronLightingTile) {
            // On the first call, lookupHandle finds A.m with findStatic using a seven-parameter
            // type that returns CallSite. site then passes it the lookup, the text "no mName
            // method", the site type void(ApronLightingModel, TileEntity, double, double, double),
            // 0, ApronLightingModel.class, that type without the receiver, and "render". A result
            // that is not a CallSite, or whose target type differs from the site type, ends as a
            // BootstrapMethodError and is cached like any other LinkageError. Exceptions thrown by
            // render reach the caller unwrapped.
            renderModel(model, tE, x, y, z);
        }
    }
    // Call sites linked lazily through the A.m bootstrap on first use.
    private static final class Linkage{static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage>cells=new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(2);final Object value;final LinkageError error;Linkage(Object value,LinkageError error){this.value=value;this.error=error;}static Linkage keep(int cell,Object value,LinkageError error){cells.compareAndSet(cell,null,new Linkage(value,error));return cells.get(cell);}Object get(){if(error!=null)throw error;return value;}static Object site(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{Object made=bootstrap.invokeWithArguments(arguments);if(!(made instanceof java.lang.invoke.CallSite))throw new ClassCastException();if(!((java.lang.invoke.CallSite)made).getTarget().type().equals(arguments[2]))throw new java.lang.invoke.WrongMethodTypeException();return made;}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static Object constant(java.lang.invoke.MethodHandle bootstrap,Object...arguments){try{if(bootstrap.type().parameterCount()<2||bootstrap.type().parameterType(0)!=java.lang.invoke.MethodHandles.Lookup.class)throw new BootstrapMethodError();return java.lang.invoke.MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));}catch(Error error){throw error;}catch(Throwable thrown){throw new BootstrapMethodError(thrown);}}static LinkageError failure(ReflectiveOperationException thrown){if(thrown.getCause()instanceof LinkageError)return(LinkageError)thrown.getCause();LinkageError error=new IncompatibleClassChangeError(thrown.getMessage());if(thrown instanceof IllegalAccessException)error=new IllegalAccessError(thrown.getMessage());if(thrown instanceof NoSuchMethodException)error=new NoSuchMethodError(thrown.getMessage());if(thrown instanceof NoSuchFieldException)error=new NoSuchFieldError(thrown.getMessage());error.initCause(thrown.getCause()==null?thrown:thrown.getCause());return error;}@SuppressWarnings({"unchecked","UnusedReturnValue"})static<T extends Throwable>RuntimeException pass(Throwable thrown)throws T{throw(T)thrown;}}private static void renderModel(ApronLightingModel model,TileEntity tE,double x,double y,double z){Linkage linked=Linkage.cells.get(0);if(linked==null)try{linked=Linkage.keep(0,Linkage.site(lookupHandle(),java.lang.invoke.MethodHandles.lookup(),"no mName method",siteType(),0,ApronLightingModel.class,targetType(),"render"),null);}catch(LinkageError error){linked=Linkage.keep(0,null,error);}try{((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(model,tE,x,y,z);}catch(Throwable thrown){throw Linkage.pass(thrown);}}private static java.lang.invoke.MethodHandle lookupHandle(){Linkage linked=Linkage.cells.get(1);if(linked==null)try{linked=Linkage.keep(1,java.lang.invoke.MethodHandles.lookup().findStatic(A.class,"m",bootstrapType()),null);}catch(ReflectiveOperationException error){linked=Linkage.keep(1,null,Linkage.failure(error));}catch(LinkageError error){linked=Linkage.keep(1,null,error);}return(java.lang.invoke.MethodHandle)linked.get();}private static java.lang.invoke.MethodType bootstrapType(){Class<?>[]parameters={java.lang.invoke.MethodHandles.Lookup.class,String.class,java.lang.invoke.MethodType.class,int.class,Class.class,java.lang.invoke.MethodType.class,String.class};return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class,parameters);}private static java.lang.invoke.MethodType siteType(){Class<?>[]parameters={ApronLightingModel.class,TileEntity.class,double.class,double.class,double.class};return java.lang.invoke.MethodType.methodType(void.class,parameters);}private static java.lang.invoke.MethodType targetType(){Class<?>[]parameters={TileEntity.class,double.class,double.class,double.class};return java.lang.invoke.MethodType.methodType(void.class,parameters);}
}
