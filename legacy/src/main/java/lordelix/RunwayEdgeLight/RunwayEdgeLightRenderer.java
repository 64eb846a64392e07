/*
 * Draws the runway edge light model for tiles of type TileRunwayEdgeLight. The constructor builds
 * one model, hands it to ModelSwitcherDataBank.registerModelClass and keeps whatever that call
 * returns. Each render call forwards the tile and its x, y, z offset to the model's render method
 * and drops the tick value. That call goes through a CallSite that Linkage.link builds on first
 * use from a handle to method m on A. Linkage.cells caches the site and the handle, or the error
 * met while getting them, for later calls.
 */
package lordelix.RunwayEdgeLight;

import lordelix.util.ModelSwitcherDataBank;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class RunwayEdgeLightRenderer extends TileEntitySpecialRenderer {

    /**
     * One model instance, used for every tile this renderer draws.
     */
    private final RunwayEdgeLightModel model;

    public RunwayEdgeLightRenderer() {
        this.model = ModelSwitcherDataBank.registerModelClass(new RunwayEdgeLightModel());
    }

    public void func_147500_a(TileEntity tE, double x, double y, double z, float tick) {
        // A tile of any other type, or null, fails this check, and nothing is drawn.
        if(tE instanceof TileRunwayEdgeLight)
             renderModel(this.model, tE, x, y, z);
    }

    // Calls model.render(tileEntity, x, y, z) through a call site that is bootstrapped once and cached.
    private static void renderModel(RunwayEdgeLightModel model, TileEntity tileEntity, double x, double y, double z){
        Linkage linked=Linkage.cells.get(0);
        // The arguments follow the order in bootstrapType: lookup, a name string, the site type
        // with the model first, 0, the owner class, the target type without the receiver, and the
        // method name. A LinkageError from linking is stored in slot 0, so later calls rethrow it
        // instead of retrying.
        if(linked==null)try{linked=Linkage.keep(0,Linkage.link(bootstrapHandle(),
        MethodHandles.lookup(),"no mName method",renderSiteType(),0,RunwayEdgeLightModel.class,renderTargetType(),"render"),
        null);}catch(LinkageError err){linked=Linkage.keep(0,null,err);}
        // invokeExact needs the static argument types to equal renderSiteType exactly, as these
        // parameter types do. pass rethrows whatever render throws without wrapping it.
        try{((CallSite)linked.get()).getTarget().invokeExact(model,tileEntity,x,y,z);}catch(Throwable thr){throw
        Linkage.pass(thr);}
    }

    private static MethodHandle bootstrapHandle(){
        Linkage linked=Linkage.cells.get(1);
        // Slot 1 holds the handle found on A. failure turns a reflective exception into a
        // LinkageError, which is cached the same way as a linking error.
        if(linked==null)try{linked=Linkage.keep(1,MethodHandles.lookup()
        .findStatic(A.class,"m",bootstrapType()),null);}catch(ReflectiveOperationException
        failed){linked=Linkage.keep(1,null,Linkage.failure(failed));}catch(LinkageError failed){linked=Linkage.keep(1,null,failed);}
        return(MethodHandle)linked.get();
    }

    private static MethodType bootstrapType(){
        return MethodType.methodType(CallSite.class,MethodHandles.Lookup.class,String.class,
        MethodType.class,int.class,Class.class,MethodType.class,String.class);
    }

    private static MethodType renderSiteType(){
        return MethodType.methodType(void.class,RunwayEdgeLightModel.class,TileEntity.class,double.class,double.class
        ,double.class);
    }

    private static MethodType renderTargetType(){
        return MethodType.methodType(void.class,TileEntity.class,double.class,double.class,double.class);
    }

    // Caches linked call sites, or the error raised while linking them, per slot.
    private static final class Linkage{
        /**
         * Slot 0 holds the render call site and slot 1 the handle. A null slot means nothing has
         * been linked yet.
         */
        static final AtomicReferenceArray<Linkage>cells=new AtomicReferenceArray<Linkage>(2);
        final Object value;
        final LinkageError error;
        Linkage(Object v,LinkageError e){
            value=v;error=e;
        }
        static Linkage keep(int index,Object value,LinkageError err){
            // When two threads race, only the first stored entry survives, and both callers get
            // that entry back.
            cells.compareAndSet(index,null,new Linkage(value,err));
            return cells.get(index);
        }
        Object get(){
            if(error!=null)throw error;
            return value;
        }
        static Object link(MethodHandle bsm,Object...args){
            try{
                Object obj=bsm.invokeWithArguments(args);
                if(!(obj instanceof CallSite))throw new ClassCastException();
                // This rejects a result that is not a CallSite, or whose target type differs from
                // the site type passed as args[2].
                if(!((CallSite)obj).getTarget().type().equals(args[2]))throw new WrongMethodTypeException();
                return obj;
            }catch(Error err){throw err;}catch(Throwable thr){throw new BootstrapMethodError(thr);}
        }
        static Object constant(MethodHandle bsm,Object...args){
            try{
                if(bsm.type().parameterCount()<2||bsm.type().parameterType(0)!=MethodHandles.Lookup
                .class)throw new BootstrapMethodError();
                MethodHandle identity=MethodHandles.identity((Class<?>)args[2]);
                Object obj=bsm.invokeWithArguments(args);
                return identity.invoke(obj);
            }catch(Error err){throw err;}catch(Throwable thr){throw new BootstrapMethodError(thr);}
        }
        static LinkageError failure(ReflectiveOperationException thr){
            // Maps each kind of reflective exception to the matching error, for example
            // NoSuchMethodException to NoSuchMethodError, and any other kind to
            // IncompatibleClassChangeError. A cause that is already a LinkageError is returned as
            // it is.
            if(thr.getCause()instanceof LinkageError)return(LinkageError)thr.getCause();
            LinkageError err=new IncompatibleClassChangeError(thr.getMessage());
            if(thr instanceof IllegalAccessException)err=new IllegalAccessError(thr.getMessage());
            if(thr instanceof NoSuchMethodException)err=new NoSuchMethodError(thr.getMessage());
            if(thr instanceof NoSuchFieldException)err=new NoSuchFieldError(thr.getMessage());
            err.initCause(thr.getCause()==null?thr:thr.getCause());
            return err;
        }
        /**
         * The unchecked cast to T lets any Throwable, checked or not, escape without wrapping. The
         * RuntimeException return type exists only so callers can write throw pass(t).
         */
        static<T extends Throwable>RuntimeException pass(Throwable t)throws T{throw(T)t;}
    }
}
