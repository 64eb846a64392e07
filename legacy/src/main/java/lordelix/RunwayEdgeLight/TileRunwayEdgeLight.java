/*
 * Holds a single light mode flag for a runway edge light tile and persists it in NBT. The flag
 * starts true. getLightModeNormal and getInvert both return it, and setInvert writes its argument
 * into it unchanged. Saving writes the superclass data first and then the flag under
 * "lightNormal". Loading reads the flag back from the same key after the superclass has loaded.
 * The tag is read and written through putBoolean and getBoolean, which call func_74757_a and
 * func_74767_n through call sites linked on first use and cached in Linkage.cells.
 */
package lordelix.RunwayEdgeLight;

import lordelix.Normal.ILightModeInvert;
import lordelix.Normal.TileNormal;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.nbt.NBTTagCompound;

public class TileRunwayEdgeLight extends TileNormal implements ILightModeInvert {

    /**
     * A new tile keeps true until setInvert or a load changes it.
     */
    private boolean lightModeNormal = true;

    public boolean getLightModeNormal() {
        return lightModeNormal;
    }

    @Override
    public boolean getInvert() {
        return lightModeNormal;
    }

    @Override
    public void setInvert(boolean invert) {
        // The value is stored without negation, so setInvert(false) makes both getInvert and
        // getLightModeNormal return false.
        lightModeNormal = invert;
    }

    @Override
    public void func_145841_b(NBTTagCompound p_145841_1_) {
        super.func_145841_b(p_145841_1_);
        // This key must match the one read in func_145839_a, or the load reads a different entry.
        putBoolean(p_145841_1_,"lightNormal",lightModeNormal);
    }

    @Override
    public void func_145839_a(NBTTagCompound p_145839_1_) {
        super.func_145839_a(p_145839_1_);
        lightModeNormal = getBoolean(p_145839_1_,"lightNormal");
    }

    // Calls tag.func_74757_a(key, value) through a call site that is bootstrapped once and cached.
    private static void putBoolean(NBTTagCompound tag, String key, boolean value){
        Linkage linked=Linkage.cells.get(0);
        // Slot 0 caches the put site. The arguments follow the order in bootstrapType, with
        // NBTTagCompound as the owner class and the receiver-less target type. A LinkageError is
        // stored so that later calls rethrow it.
        if(linked==null)try{linked=Linkage.keep(0,Linkage.link(bootstrapHandle(),
        MethodHandles.lookup(),"no mName method",putSiteType(),0,NBTTagCompound.class,putTargetType(),"func_74757_a"),
        null);}catch(LinkageError err){linked=Linkage.keep(0,null,err);}
        // invokeExact needs exactly (NBTTagCompound, String, boolean) returning void, as
        // putSiteType declares.
        try{((CallSite)linked.get()).getTarget().invokeExact(tag,key,value);}catch(Throwable thr){throw
        Linkage.pass(thr);}
    }

    private static MethodHandle bootstrapHandle(){
        Linkage linked=Linkage.cells.get(1);
        // Slot 1 holds the handle to m on A. The put and get sites share it, so it is looked up
        // once for both.
        if(linked==null)try{linked=Linkage.keep(1,MethodHandles.lookup()
        .findStatic(A.class,"m",bootstrapType()),null);}catch(ReflectiveOperationException
        failed){linked=Linkage.keep(1,null,Linkage.failure(failed));}catch(LinkageError failed){linked=Linkage.keep(1,null,failed);}
        return(MethodHandle)linked.get();
    }

    private static MethodType bootstrapType(){
        return MethodType.methodType(CallSite.class,MethodHandles.Lookup.class,String.class,
        MethodType.class,int.class,Class.class,MethodType.class,String.class);
    }

    private static MethodType putSiteType(){
        // The site type carries the tag as its first parameter. putTargetType below drops it and
        // keeps only the arguments after the receiver.
        return MethodType.methodType(void.class,NBTTagCompound.class,String.class,boolean.class);
    }

    private static MethodType putTargetType(){
        return MethodType.methodType(void.class,String.class,boolean.class);
    }

    // Calls tag.func_74767_n(key) through a call site that is bootstrapped once and cached.
    private static boolean getBoolean(NBTTagCompound tag, String key){
        Linkage linked=Linkage.cells.get(2);
        // Slot 2 caches the get site. It is built like slot 0 but names func_74767_n and uses the
        // boolean-returning types.
        if(linked==null)try{linked=Linkage.keep(2,Linkage.link(bootstrapHandle(),
        MethodHandles.lookup(),"no mName method",getSiteType(),0,NBTTagCompound.class,getTargetType(),"func_74767_n"),
        null);}catch(LinkageError err){linked=Linkage.keep(2,null,err);}
        // The primitive boolean cast is part of the exact call type and must match the return type
        // of getSiteType.
        try{return(boolean)((CallSite)linked.get()).getTarget().invokeExact(tag,key);}catch(Throwable thr){throw
        Linkage.pass(thr);}
    }

    private static MethodType getSiteType(){
        return MethodType.methodType(boolean.class,NBTTagCompound.class,String.class);
    }

    private static MethodType getTargetType(){
        return MethodType.methodType(boolean.class,String.class);
    }

    // Caches linked call sites, or the error raised while linking them, per slot.
    private static final class Linkage{
        /**
         * There are three slots: 0 for the put site, 1 for the shared handle and 2 for the get
         * site.
         */
        static final AtomicReferenceArray<Linkage>cells=new AtomicReferenceArray<Linkage>(3);
        final Object value;
        final LinkageError error;
        Linkage(Object v,LinkageError e){
            value=v;error=e;
        }
        static Linkage keep(int index,Object value,LinkageError err){
            // The first stored entry wins, and a caller that loses the race gets the winner's
            // entry.
            cells.compareAndSet(index,null,new Linkage(value,err));
            return cells.get(index);
        }
        Object get(){
            // A cached error is rethrown on every later use of that slot.
            if(error!=null)throw error;
            return value;
        }
        static Object link(MethodHandle bsm,Object...args){
            try{
                Object obj=bsm.invokeWithArguments(args);
                if(!(obj instanceof CallSite))throw new ClassCastException();
                // This rejects a result that is not a CallSite, or whose target type is not the
                // site type in args[2].
                if(!((CallSite)obj).getTarget().type().equals(args[2]))throw new WrongMethodTypeException();
                return obj;
            }catch(Error err){throw err;}catch(Throwable thr){throw new BootstrapMethodError(thr);}
        }
        static Object constant(MethodHandle bsm,Object...args){
            try{
                if(bsm.type().parameterCount()<2||bsm.type().parameterType(0)!=MethodHandles.Lookup
                .class)throw new BootstrapMethodError();
                // This requires the handle to take a Lookup first and at least two parameters. The
                // result is then passed through an identity handle of type args[2], which converts
                // it to that type.
                MethodHandle identity=MethodHandles.identity((Class<?>)args[2]);
                Object obj=bsm.invokeWithArguments(args);
                return identity.invoke(obj);
            }catch(Error err){throw err;}catch(Throwable thr){throw new BootstrapMethodError(thr);}
        }
        static LinkageError failure(ReflectiveOperationException thr){
            // A LinkageError cause is returned directly. Otherwise the exception kind picks the
            // error subclass, and the cause is set to the original cause, or to the exception
            // itself if it has none.
            if(thr.getCause()instanceof LinkageError)return(LinkageError)thr.getCause();
            LinkageError err=new IncompatibleClassChangeError(thr.getMessage());
            if(thr instanceof IllegalAccessException)err=new IllegalAccessError(thr.getMessage());
            if(thr instanceof NoSuchMethodException)err=new NoSuchMethodError(thr.getMessage());
            if(thr instanceof NoSuchFieldException)err=new NoSuchFieldError(thr.getMessage());
            err.initCause(thr.getCause()==null?thr:thr.getCause());
            return err;
        }
        /**
         * Rethrows any Throwable unwrapped through an unchecked cast, so callers can write throw
         * pass(t).
         */
        static<T extends Throwable>RuntimeException pass(Throwable t)throws T{throw(T)t;}
    }
}
