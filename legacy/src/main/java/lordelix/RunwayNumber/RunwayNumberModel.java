/*
 * Draws a runway marking tile as two digit models for the tile's tens and ones values, then one or
 * two side letters (L, C or R), all turned to the tile's heading. The constructor loads the models
 * once. render pushes a GL matrix, moves to the block centre, rotates, binds one white texture,
 * steps the origin between glyphs and then pops the matrix. Each GL, texture, string and model
 * call goes through a private static wrapper that takes a call site from a shared 23-slot table.
 * On first use the wrapper binds that site through a bootstrap handle found by name and caches
 * either the site or its linkage error.
 */
package lordelix.RunwayNumber;

import com.anatawa12.tools.lib.A;

import cpw.mods.fml.client.FMLClientHandler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class RunwayNumberModel extends ModelBase
{
    /**
     * Bound once before any glyph is drawn, so every digit and letter uses this one texture.
     */
    protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "White.png");
    /**
     * Slot i holds the model for digit i, so tile.ten and tile.one index it directly, and a value
     * outside 0–9 throws ArrayIndexOutOfBoundsException.
     */
    protected final IModelCustom[] modelNumbers;
    protected final IModelCustom modelL;
    protected final IModelCustom modelC;
    protected final IModelCustom modelR;

    public RunwayNumberModel()
    {
        IModelCustom[] models = new IModelCustom[10];
        for (int i = 0; i < models.length; i++) {
            // Files are named 0.obj to 9.obj, which keeps array position and digit in step.
            models[i] = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/" + i +".obj"));
        }
        modelNumbers = models;
        modelL = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/L.obj"));
        modelC = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/C.obj"));
        modelR = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/numbers/R.obj"));
    }
    
    public void render(TileRunwayNumber tile, double x, double y, double z)
    {
        pushMatrix();
        // Half a block on x and z moves the origin to the block centre, so the rotation below
        // turns the glyphs about that centre rather than a corner.
        translate(x + 0.5, y - 0.09, z + 0.5);
        // angNum counts tens of degrees: angNum 27 gives 270, and the model turns -270 degrees
        // about the y axis.
        int ang = tile.angNum * 10;
        rotate(-ang, 0, 1, 0);
        
        // The field read from the client is passed as the TextureManager argument of bindTexture.
        bindTexture(getClient(instance()).field_71446_o, textureWhite);
        
        // Translations add up within the pushed matrix: the tens digit sits at x = -1, and after
        // the +5 below the ones digit sits at x = 4.
        translate2(-1, 0, 0);
        
        renderModel(modelNumbers[tile.ten]);
        
        translate3(5, 0, 0);
        
        renderModel2(modelNumbers[tile.one]);
        
        // From x = 4 this returns to x = 0 and moves 12 units along z, so the letter row lies
        // beside the digit row in the turned frame.
        translate4(-4, 0, 12);
        
        // Only lengths 1 and 2 draw anything; an empty side string draws no letter, and a null one
        // fails inside String.length with NullPointerException.
        switch(stringLength(tile.side)) {
            case 1:
                // 1.5 is the midpoint of the digit columns at -1 and 4, so a single letter is
                // centred under the number.
                translate5(1.5, 0, 0);
                    renderString(charAt(tile.side, 0));
                break;
            case 2:
                // From x = 0 this gives -1, and the +5 below gives 4, so two letters line up with
                // the tens and ones columns.
                translate6(-1, 0, 0);
                    renderString(charAt2(tile.side, 0));
                translate7(5, 0, 0);
                    renderString(charAt3(tile.side, 1));
                break;
        }
        
        popMatrix();
    }

    private void renderString(char str)
    {
        // Characters other than C, L and R are ignored, so an unknown letter leaves a gap instead
        // of failing.
        switch(str) {
            case 'C': renderModelC(modelC); break;
            case 'L': renderModelL(modelL); break;
            case 'R': renderModelR(modelR); break;
        }
    }


    //<editor-fold defaultstate="collapsed" desc="------------------------------ Reflection methods ------------------------------">

    // Each call goes through its own cached call site, bound on first use via the A.m bootstrap.
    private static CallSite linkSite(int cell, MethodType callType, int kind, Class<?> owner, MethodType targetType, String name) {
        // Each wrapper owns one slot, and after its first call the site is read from the table
        // without linking again.
        Linkage linkage = Linkage.cells.get(cell);
        if (linkage == null) {
            try {
                // The bootstrap gets a lookup, a fixed name, the call type, a kind flag, the owner
                // class, the target type and the member name. Kind 1 appears where the call type
                // equals the target type, and kind 0 where the call type adds the receiver as its
                // first parameter.
                linkage = Linkage.keep(cell, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                        "no mName method", callType, kind, owner, targetType, name), null);
            } catch (LinkageError e) {
                // Only LinkageError is caught and cached, so later calls rethrow the same error
                // without binding again; other throwables pass through and the slot stays empty.
                linkage = Linkage.keep(cell, null, e);
            }
        }
        // get rethrows a cached error instead of returning null.
        return (CallSite) linkage.get();
    }

    private static void pushMatrix() {
        try {
            // invokeExact needs the argument and return types to match the site type exactly,
            // which is why every wrapper passes primitives unboxed and casts its result to the
            // declared type.
            linkSite(0, MethodType.methodType(void.class), 1, GL11.class,
                    MethodType.methodType(void.class), "glPushMatrix").getTarget().invokeExact();
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate(double x, double y, double z) {
        try {
            linkSite(2, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void rotate(double angle, double x, double y, double z) {
        try {
            linkSite(3, MethodType.methodType(void.class, double.class, double.class, double.class, double.class), 1,
                    GL11.class, MethodType.methodType(void.class, double.class, double.class, double.class, double.class),
                    "glRotated").getTarget().invokeExact(angle, x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void bindTexture(TextureManager manager, ResourceLocation location) {
        try {
            linkSite(4, MethodType.methodType(void.class, TextureManager.class, ResourceLocation.class), 0,
                    TextureManager.class, MethodType.methodType(void.class, ResourceLocation.class), "func_110577_a")
                    .getTarget().invokeExact(manager, location);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static Minecraft getClient(FMLClientHandler instance) {
        try {
            // The cast to Minecraft is part of the exact signature (FMLClientHandler)Minecraft the
            // site was bound with; without it invokeExact would throw WrongMethodTypeException.
            return (Minecraft) linkSite(5, MethodType.methodType(Minecraft.class, FMLClientHandler.class), 0,
                    FMLClientHandler.class, MethodType.methodType(Minecraft.class), "getClient")
                    .getTarget().invokeExact(instance);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static FMLClientHandler instance() {
        try {
            return (FMLClientHandler) linkSite(6, MethodType.methodType(FMLClientHandler.class), 1,
                    FMLClientHandler.class, MethodType.methodType(FMLClientHandler.class), "instance")
                    .getTarget().invokeExact();
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    /**
     * Same target as translate, but it has its own slot 7, and each call position in render uses a
     * separate slot and site.
     */
    private static void translate2(double x, double y, double z) {
        try {
            linkSite(7, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void renderModel(IModelCustom model) {
        try {
            linkSite(8, MethodType.methodType(void.class, IModelCustom.class), 0, IModelCustom.class,
                    MethodType.methodType(void.class), "renderAll").getTarget().invokeExact(model);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate3(double x, double y, double z) {
        try {
            linkSite(9, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void renderModel2(IModelCustom model) {
        try {
            linkSite(10, MethodType.methodType(void.class, IModelCustom.class), 0, IModelCustom.class,
                    MethodType.methodType(void.class), "renderAll").getTarget().invokeExact(model);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate4(double x, double y, double z) {
        try {
            linkSite(11, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static int stringLength(String s) {
        try {
            // A null string reaches String.length through the site, so it throws
            // NullPointerException here.
            return (int) linkSite(12, MethodType.methodType(int.class, String.class), 0, String.class,
                    MethodType.methodType(int.class), "length").getTarget().invokeExact(s);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate5(double x, double y, double z) {
        try {
            linkSite(13, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static char charAt(String s, int index) {
        try {
            // An index past the end throws StringIndexOutOfBoundsException from String.charAt;
            // render only asks for index 0 or 1 after checking the length.
            return (char) linkSite(14, MethodType.methodType(char.class, String.class, int.class), 0, String.class,
                    MethodType.methodType(char.class, int.class), "charAt").getTarget().invokeExact(s, index);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate6(double x, double y, double z) {
        try {
            linkSite(15, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static char charAt2(String s, int index) {
        try {
            return (char) linkSite(16, MethodType.methodType(char.class, String.class, int.class), 0, String.class,
                    MethodType.methodType(char.class, int.class), "charAt").getTarget().invokeExact(s, index);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void translate7(double x, double y, double z) {
        try {
            linkSite(17, MethodType.methodType(void.class, double.class, double.class, double.class), 1, GL11.class,
                    MethodType.methodType(void.class, double.class, double.class, double.class), "glTranslated")
                    .getTarget().invokeExact(x, y, z);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static char charAt3(String s, int index) {
        try {
            return (char) linkSite(18, MethodType.methodType(char.class, String.class, int.class), 0, String.class,
                    MethodType.methodType(char.class, int.class), "charAt").getTarget().invokeExact(s, index);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void popMatrix() {
        try {
            linkSite(19, MethodType.methodType(void.class), 1, GL11.class,
                    MethodType.methodType(void.class), "glPopMatrix").getTarget().invokeExact();
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void renderModelC(IModelCustom model) {
        try {
            linkSite(20, MethodType.methodType(void.class, IModelCustom.class), 0, IModelCustom.class,
                    MethodType.methodType(void.class), "renderAll").getTarget().invokeExact(model);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void renderModelL(IModelCustom model) {
        try {
            linkSite(21, MethodType.methodType(void.class, IModelCustom.class), 0, IModelCustom.class,
                    MethodType.methodType(void.class), "renderAll").getTarget().invokeExact(model);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }

    private static void renderModelR(IModelCustom model) {
        try {
            linkSite(22, MethodType.methodType(void.class, IModelCustom.class), 0, IModelCustom.class,
                    MethodType.methodType(void.class), "renderAll").getTarget().invokeExact(model);
        } catch (Throwable ex) { throw Linkage.pass(ex); }
    }


    private static final class Linkage {
        /**
         * Size 23 covers slots 0 to 22: slot 1 holds the bootstrap handle, and the other slots
         * hold one call site each.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(23);

        final Object value;
        final LinkageError error;

                /**
                 * Linkage objects are built only through keep, where either the value or the error
                 * is set.
                 */
                Linkage(Object o, LinkageError e)
            {value = o; error = e;}

        static Linkage keep(int i, Object o, LinkageError e) {
            // The first writer wins: if two threads race, the loser's result is dropped and both
            // return the stored entry, so a slot never changes once filled.
            cells.compareAndSet(i, null, new Linkage(o, e));
            return cells.get(i);
        }

        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * args[2] is the call type passed by linkSite, and the returned site's target must have
         * exactly that type.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            final Object r;
            try {
                r = bootstrap.invokeWithArguments(args);
                if (!(r instanceof CallSite))
                    throw new ClassCastException();
                if (!((CallSite)r).getTarget().type().equals(args[2]))
                    throw new WrongMethodTypeException();
                return r;
            } catch (Error e) { throw e;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * Accepts only a bootstrap whose first parameter is a Lookup, with at least two
         * parameters. It runs the bootstrap and passes the result through an identity handle of
         * the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();

                return MethodHandles.identity(((Class<?>)args[2]))
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) { throw e;
            } catch (Throwable t) { throw new BootstrapMethodError(t); }
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException become the
         * matching Error, and any other exception becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException e) {
           if (e.getCause() instanceof LinkageError)
               return (LinkageError)e.getCause();

           LinkageError r = new IncompatibleClassChangeError(e.getMessage());
           if (e instanceof IllegalAccessException)
               r = new IllegalAccessError(e.getMessage());
           if (e instanceof NoSuchMethodException)
               r = new NoSuchMethodError(e.getMessage());
           if (e instanceof NoSuchFieldException)
               r = new NoSuchFieldError(e.getMessage());

           // The new error's cause is the original cause when there is one, or else the reflective
           // exception itself.
           r.initCause(e.getCause() == null? (Throwable)e : e.getCause());
           return r;
        }

        /**
         * The cast to an unchecked type parameter lets any throwable leave without a throws
         * clause. The RuntimeException return type exists only so callers can write throw pass(ex)
         * and end the path for the compiler; the method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable>
        RuntimeException pass(Throwable e) throws T { throw (T)e; }
    }

    /**
     * The handle is cached in slot 1 like a call site, so a failed lookup is kept and rethrown on
     * later calls.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage retLinkage = Linkage.cells.get(1);
        if (retLinkage != null) return (MethodHandle)retLinkage.get();
        try {
            // The looked-up signature takes the seven values linkSite passes in order (lookup,
            // name, call type, kind, owner, target type, member name) and returns a CallSite.
            retLinkage = Linkage.keep(1, MethodHandles.lookup().findStatic(
              A.class, "m", MethodType.methodType(CallSite.class,
              MethodHandles.Lookup.class, String.class, MethodType.class,
              int.class, Class.class, MethodType.class, String.class)), null);
        } catch (ReflectiveOperationException unwrapped) {
            // failure turns the reflective exception into the matching LinkageError, so slot 1
            // stores errors of the same kind as linkSite does.
            retLinkage = Linkage.keep(1, null, Linkage.failure(unwrapped));
        } catch (LinkageError unwrapped) {
            retLinkage = Linkage.keep(1, null, unwrapped);
        }
        return (MethodHandle)retLinkage.get();
    }

    //</editor-fold>
}
