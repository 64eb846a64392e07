/*
 * Represents a channel as an index into a static table of 80 frequencies. Add steps through the
 * table and getFreqency looks up the value. Equality and hashing use only the index. Ordering goes
 * through helpers that build a CallSite once from a bootstrap handle on A.m, cache it (or the
 * LinkageError from building it) in the nested Linkage class, and invoke its target on each
 * comparison.
 */
package lordelix.modsystem.navigation.frequency;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.jetbrains.annotations.NotNull;

public class FrequencyID implements Comparable{
    public final int ID;
    /**
     * Holds 80 values from 108.00 to 111.95 in steps of 0.05, and every valid ID indexes it; it is
     * filled once in the static block and shared by all instances.
     */
    static double[] ilsFreqList;
    static {
        ilsFreqList = new double[8*10];
        for (int i = 0; i < ilsFreqList.length; i++) {
            // Each pair of even and odd slots shares a step, and odd slots add 5 hundredths: for i
            // = 3, step is 1 and offset is 5, giving 10815 * 0.01 = 108.15.
            final int step = i / 2;
            final int offset = (i % 2) * 5;
            ilsFreqList[i] = (10800 + step * 10 + offset) * 0.01;
        }
    }
    public FrequencyID(int ID) {
        this.ID = ID;
    }
    /**
     * Returns this when i is 0; every other case builds a new instance.
     */
    public FrequencyID Add(int i) {
        if(i == 0)
            return this;
        //20の倍数でない場合は20ごとの区切りの中で循環させる
        if(i % 20 != 0) {
            // Java % keeps the dividend's sign, so a negative i can make adj negative, and the
            // loop lifts it back into 0..19. For ID 21 and i = -3, (1 - 3) % 20 = -2 is raised to
            // 18, giving 20 + 18 = 38, still inside the block 20..39.
            int adj = this.ID%20;
            adj = (adj + i%20)%20;
            while (adj < 0)
                adj += 20;
            return new FrequencyID(this.ID / 20 * 20 + adj);
        }
        // Multiples of 20 move between blocks and wrap past either end of the table by one
        // correction of its length 80: ID 70 plus 20 gives 90, corrected to 10.
        int newID = this.ID + i;
        if(newID < 0)
            newID += this.ilsFreqList.length;
        else if(this.ilsFreqList.length <= newID)
            newID -= this.ilsFreqList.length;
        return new FrequencyID(newID);
    }
    public double getFreqency() {
        // Throws ArrayIndexOutOfBoundsException when ID is outside 0..79, because the constructor
        // accepts any int.
        return ilsFreqList[this.ID];
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj instanceof FrequencyID)
            return this.ID == ((FrequencyID) obj).ID;
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since both depend only on ID.
        return this.ID;
    }

    /**
     * Checks the argument, not this instance's ID, against the table bounds.
     */
    public boolean isScope(int i) {
        return 0 <= i && i < ilsFreqList.length;
    }
    public int compareTo(@NotNull FrequencyID o) {
        return compareInts(ID, o.ID);
    }
    /**
     * Raw Comparable entry point; the cast throws ClassCastException for an argument that is not a
     * FrequencyID.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        return compareFrequency(this, (FrequencyID)o);
    }
    // Integer.compare を A.m で生成した呼び出しサイト経由で実行する
    private static int compareInts(int v0, int v1){
        // The compare slot holds either the built CallSite or the LinkageError from building it.
        // Once filled, later calls skip the bootstrap, and $get rethrows a stored error on every
        // call.
        Linkage linked=Linkage.bootstrapCache.get(Linkage.compare);
        if(linked==null){
            try{linked=Linkage.$keep(Linkage.compare,compareSite(),null);}
            catch(LinkageError e){linked=Linkage.$keep(Linkage.compare,null,e);}
        }
        // invokeExact needs the exact (int,int)int type, which $site has already checked against
        // the target; anything the target throws is rethrown unchanged through pass.
        try{return (int)((CallSite)linked.$get()).getTarget().invokeExact(v0,v1);}
        catch(Throwable t){throw Linkage.pass(t);}
    }
    private static Object compareSite(){
        // Passes the lookup, a name and the call type, then the four further arguments that
        // typeBootstrap declares.
        Object $site=Linkage.$site(bootstrapHandle(),
          MethodHandles.lookup(),
          "no mName method",
          Linkage.typeI_I$compare(),1,
          Integer.class,
          Linkage.typeI_I$compare(),"compare");
        return $site;
    }
    private static MethodHandle bootstrapHandle(){
        Linkage linked=Linkage.bootstrapCache.get(Linkage.bootstrapMethod);
        if(linked==null){
            // Resolves A.m by the exact static signature from typeBootstrap. A reflective failure
            // is turned into the matching LinkageError and cached, so the lookup is not retried.
            try{linked=Linkage.$keep(Linkage.bootstrapMethod,MethodHandles.lookup().findStatic(A.class,"m",Linkage.typeBootstrap()),null);}
            catch(ReflectiveOperationException rofe){linked=Linkage.$keep(Linkage.bootstrapMethod,null,Linkage.$failure(rofe));}
            catch(LinkageError e){linked=Linkage.$keep(Linkage.bootstrapMethod,null,e);}
        }
        return (MethodHandle)linked.$get();
    }
    // FrequencyID.compareTo(FrequencyID) を A.m で生成した呼び出しサイト経由で実行する
    private static int compareFrequency(FrequencyID v0, FrequencyID v1){
        Linkage linked=Linkage.bootstrapCache.get(Linkage.compareTo);
        if(linked==null){
            try{linked=Linkage.$keep(Linkage.compareTo,compareToSite(),null);}
            catch(LinkageError e){linked=Linkage.$keep(Linkage.compareTo,null,e);}
        }
        try{return (int)((CallSite)linked.$get()).getTarget().invokeExact(v0,v1);}
        catch(Throwable t){throw Linkage.pass(t);}
    }
    private static Object compareToSite(){
        // The call type takes two FrequencyID values, while the last MethodType describes
        // compareTo on a single FrequencyID argument.
        Object $site=Linkage.$site(bootstrapHandle(),
          MethodHandles.lookup(),
          "no mName method",
          Linkage.typeI_LF$compareTo(),0,
          FrequencyID.class,
          Linkage.typeI_LFID$compareTo(),"compareTo");
        return $site;
    }
    private static final class Linkage extends Object{
        /**
         * One slot for each linked item, indexed by the constants below; each slot is written at
         * most once.
         */
        static final AtomicReferenceArray<Linkage> bootstrapCache=new AtomicReferenceArray<>(3);
        static final int compare=0;
        static final int bootstrapMethod=1;
        static final int compareTo=2;
        private final Object result;
        private final LinkageError error;
        Linkage(Object result,LinkageError error){super();this.result=result;this.error=error;}
        static Linkage $keep(int index,Object result,LinkageError error){
            // compareAndSet keeps the first value stored. When threads race, every caller gets the
            // same Linkage back from get, even if its own result was dropped.
            Linkage.bootstrapCache.compareAndSet(index,null,new Linkage(result,error));
            return Linkage.bootstrapCache.get(index);
        }
        Object $get(){
            if(error!=null)throw error;
            return result;
        }
        /**
         * Rejects a result that is not a CallSite or whose target type differs from type. Errors
         * pass through, and other throwables become BootstrapMethodError.
         */
        static Object $site(MethodHandle bootstrap,MethodHandles.Lookup caller,Object mydName,MethodType type,int arg2,Object arg3,MethodType arg4,Object arg5){
            try{
            Object $returnValue=bootstrap.invokeWithArguments(caller,mydName,type,arg2,arg3,arg4,arg5);
            if(!($returnValue instanceof CallSite))throw new ClassCastException();
            CallSite callSite=(CallSite)$returnValue;
            MethodType targetType=callSite.getTarget().type();
            if(!targetType.equals(type))throw new WrongMethodTypeException();
            return $returnValue;
            }
            catch(Error e){throw e;}
            catch(Throwable t){throw new BootstrapMethodError(t);}
        }
        /**
         * Requires a bootstrap with at least two parameters and a Lookup first; the result goes
         * through an identity handle of arg2, so it is converted to that type.
         */
        static Object $constant(MethodHandle bootstrap,MethodHandles.Lookup caller,String mydName,Class arg2,Object arg3){
            try{
            MethodType bootstrapType=bootstrap.type();
            int pcount=bootstrapType.parameterCount();
            if(pcount<2||bootstrapType.parameterType(0)!=MethodHandles.Lookup.class)throw new BootstrapMethodError();
            Object $returnValue=bootstrap.invokeWithArguments(caller,mydName,arg2,arg3);
            Class<?> cst=(Class<?>)arg2;
            return MethodHandles.identity(cst).invoke($returnValue);
            }
            catch(Error e){throw e;}
            catch(Throwable t){throw new BootstrapMethodError(t);}
        }
        /**
         * Returns an existing LinkageError cause directly. Otherwise it picks IllegalAccessError,
         * NoSuchMethodError or NoSuchFieldError by exception kind, defaults to
         * IncompatibleClassChangeError, and keeps the cause.
         */
        static LinkageError $failure(ReflectiveOperationException rofe){
            if(rofe.getCause()instanceof LinkageError)return(LinkageError)rofe.getCause();
            LinkageError e=new IncompatibleClassChangeError(rofe.getMessage());
            if(rofe instanceof IllegalAccessException)e=new IllegalAccessError(rofe.getMessage());
            if(rofe instanceof NoSuchMethodException)e=new NoSuchMethodError(rofe.getMessage());
            if(rofe instanceof NoSuchFieldException)e=new NoSuchFieldError(rofe.getMessage());
            e.initCause(rofe.getCause()!=null?rofe.getCause():rofe);
            return e;
        }
        /**
         * Rethrows x unchanged: T is erased, so checked throwables escape without being declared
         * or wrapped, and the return type only lets callers write throw.
         */
        static <T extends Throwable>RuntimeException pass(Throwable x)throws T{throw(T)x;}
        private static MethodType typeBootstrap(){
            // The signature A.m must have: lookup, name and call type, then int, Class, MethodType
            // and String arguments, returning a CallSite.
            MethodType r=MethodType.methodType(CallSite.class,new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class,int.class,Class.class,MethodType.class,String.class});
            return r;
        }
        private static MethodType typeI_I$compare(){
            MethodType r=MethodType.methodType(int.class,new Class[]{int.class,int.class});
            return r;
        }
        private static MethodType typeI_LF$compareTo(){
            MethodType r=MethodType.methodType(int.class,new Class[]{FrequencyID.class,FrequencyID.class});
            return r;
        }
        private static MethodType typeI_LFID$compareTo(){
            Class<?> self=FrequencyID.class;
            MethodType r=MethodType.methodType(int.class,new Class[]{self});
            return r;
        }
    }
}
