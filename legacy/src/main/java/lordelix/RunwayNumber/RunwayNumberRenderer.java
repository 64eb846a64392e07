/*
 * Draws runway number tiles: the renderer takes any tile entity, passes on only TileRunwayNumber
 * ones, and draws them with one shared model. The draw call goes through a CallSite made on first
 * use by calling the bootstrap method A.m through a method handle. The handle and the site are
 * each cached in one slot of a shared two-slot atomic array. A failed link is cached as its error
 * and thrown again on every later frame instead of linking again.
 */
package lordelix.RunwayNumber;

import com.anatawa12.tools.lib.A;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

public class RunwayNumberRenderer extends TileEntitySpecialRenderer
{
    /**
     * Built once in the constructor and reused for every tile drawn.
     */
    private final RunwayNumberModel model;

    public RunwayNumberRenderer()
    {
        model = new RunwayNumberModel();
    }

    @Override
    public void func_147500_a(TileEntity tE,double x, double y, double z, float tick)
    {
        // Other tile entity types are skipped silently rather than failing the cast.
        if (tE instanceof TileRunwayNumber)
        {
            TileRunwayNumber rntile =(TileRunwayNumber)tE;
            renderModel(model,rntile,x,y,z);
        }
    }

    // Calls model.render through a call site linked once by A.m and cached in cell 0
    private static  void renderModel(RunwayNumberModel model, TileRunwayNumber rn, double x, double y, double z)
    {
        // A null cell means linking has not been tried yet.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            // After lookup, name and site type, the bootstrap gets the int 0, the model class, the
            // target type without the receiver, and "render"; a LinkageError is stored so each
            // later frame throws it again.
            try {linked = Linkage.keep(0, Linkage.site(bootstrapHandle(),MethodHandles.lookup(),"no mName method",bootstrapSiteType(),0,RunwayNumberModel.class,renderTargetType(),"render"), null);}
            catch ( LinkageError e ) {linked = Linkage.keep(0, null, e);}
        }
        // invokeExact needs the exact static types, which match bootstrapSiteType; any throwable,
        // checked ones included, is thrown on unwrapped through pass.
        try {(( CallSite ) linked.get()).getTarget().invokeExact(model,rn,x,y,z);}
        catch ( Throwable t ) { throw Linkage.pass( t ); }
    }
    // Handle to the bootstrap method A.m, cached in cell 1
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            // Reflective failures become a LinkageError through failure so they are cached like
            // any other link error.
            try {linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class,"m",bootstrapType()), null);}
            catch ( ReflectiveOperationException x ) {linked = Linkage.keep(1, null, Linkage.failure( x ));}
            catch ( LinkageError e ) {linked = Linkage.keep(1, null, e);}
        }
        return ( MethodHandle ) linked.get();
    }
    private static MethodType bootstrapType() {return MethodType.methodType(CallSite.class,new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class,int.class,Class.class,MethodType.class,String.class});}
    private static MethodType bootstrapSiteType() {return MethodType.methodType(void.class,new Class<?>[]{RunwayNumberModel.class,TileRunwayNumber.class,double.class,double.class,double.class});}
    private static MethodType renderTargetType() {return MethodType.methodType(void.class,new Class<?>[]{TileRunwayNumber.class,double.class,double.class,double.class});}
    private static final class Linkage                    {
        /**
         * Slot 0 holds the call site, slot 1 the bootstrap handle.
         */
        private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(2);
        private final Object                value;
        private final LinkageError error;
        private Linkage(final Object value, final LinkageError error)
        {this.value = value;this.error = error;}
        static Linkage keep(final int cell, final Object value, final LinkageError error)
                {cells.compareAndSet(cell,null,new Linkage(value,error));return cells.get(cell);}
        Object get()                        {if (error != null) {throw error;}return value;}
        static Object site(MethodHandle handle, Object... args)           {
            // args[2] is the site's MethodType, so a result that is not a CallSite, or whose
            // target has another type, is rejected; Errors pass through as they are, and other
            // throwables are wrapped in BootstrapMethodError.
            try                             {Object result = handle.invokeWithArguments(args);if (!(result instanceof CallSite)) {throw new ClassCastException();}if (!((CallSite)result).getTarget().type().equals(args[2])) {throw new WrongMethodTypeException();}return result;}
            catch (final Error duplicate) {throw duplicate;}
            catch ( final Throwable x ) {throw new BootstrapMethodError( x ); }
        }
        static Object constant(MethodHandle handle, Object... args)       {
            try                             {if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {throw new BootstrapMethodError();}return MethodHandles.identity((Class<?>)args[2]).invoke(handle.invokeWithArguments(args));}
            catch (final Error duplicate) {throw duplicate;}
            catch ( final Throwable x ) {throw new BootstrapMethodError( x ); }
        }
        /**
         * A cause that is already a LinkageError is returned; otherwise IllegalAccessException
         * gives IllegalAccessError, NoSuchMethodException gives NoSuchMethodError,
         * NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError, with the cause set to the original cause or the exception
         * itself.
         */
        static LinkageError failure( final ReflectiveOperationException x )               {if (x.getCause() instanceof LinkageError) {return (LinkageError) x.getCause();}LinkageError e=new IncompatibleClassChangeError(x.getMessage());if (x instanceof IllegalAccessException) {e=new IllegalAccessError(x.getMessage());}if (x instanceof NoSuchMethodException) {e=new NoSuchMethodError(x.getMessage());}if (x instanceof NoSuchFieldException) {e=new NoSuchFieldError(x.getMessage());}e.initCause(x.getCause() == null ? x : x.getCause());return e;}
        /**
         * The cast to T is erased, so x is thrown unwrapped; the return type lets callers write
         * throw pass(t) even though it never returns.
         */
        @SuppressWarnings( "unchecked" ) static <T extends Throwable> RuntimeException pass( final Throwable x ) throws T               {throw ( T )x;}
    }
}
