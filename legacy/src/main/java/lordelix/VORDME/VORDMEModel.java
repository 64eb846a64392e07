/*
 * Draws the tile as one "DME" part of an OBJ model plus twenty copies of its "VOR" part, turned
 * evenly about the vertical axis. The drawing is recorded into one shared display list on first
 * use and replayed at each tile's position after that. The model body is loaded at construction
 * from the config flag and can be reloaded later from a passed flag. Apart from the constructor's
 * direct loads, every call to GL, the loader, the texture manager or the client goes through a
 * private static helper. Each helper links a CallSite once, keeps it in its own numbered cell (0
 * to 15) of the nested Linkage class, then invokes the site's target.
 */
package lordelix.VORDME;

import lordelix.Config.APMConfig;
import lordelix.util.DisplayListIDs;
import lordelix.util.IUseWeightModel;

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

/**
 * Implementing IUseWeightModel lets outside code swap the body through readModel; the drawing
 * below uses only modelbody and none of ModelBase's own parts.
 */
public class VORDMEModel extends ModelBase implements IUseWeightModel {
    /**
     * Bound only in the branch that compiles the display list, so frames that just replay the list
     * do not bind it again.
     */
    protected final ResourceLocation textureWhite = new ResourceLocation("lordelix", "White.png");
    /**
     * Read only while the display list is being compiled; after that, drawing comes from the
     * compiled list.
     */
    protected IModelCustom modelbody;
    
    public VORDMEModel() {
        IModelCustom tempModel;
        
        // Picks VORDME.obj when the config flag is true, else LightVORDME.obj, calling the loader
        // directly rather than through a linked site.
        if (APMConfig.UseWeightModel) {
            tempModel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/VORDME.obj"));
        } else {
            tempModel = AdvancedModelLoader.loadModel(new ResourceLocation("lordelix", "models/LightVORDME.obj"));
        }
        
        this.modelbody = tempModel;
    }
    
    @Override
    public void readModel(boolean UseWeightModel) {
        IModelCustom tempModel;
        
        if (UseWeightModel) {
            tempModel = callLoadModel(new ResourceLocation("lordelix", "models/VORDME.obj"));
        } else {
            tempModel = callLoadLightModel(new ResourceLocation("lordelix", "models/LightVORDME.obj"));
        }
        
        this.modelbody = tempModel;
    }
    
    public void render(final TileVORDME tile, double x, double y, double z) {
        // Returning before the push keeps the matrix stack balanced for a null tile.
        if (tile == null) return;
        callGlPushMatrix();
        // Adding 0.5 to x and z moves the origin to the centre of the block while y stays at its
        // base; for example, x = 3 becomes 3.5. The translate sits outside the list, so one
        // compiled list serves every tile.
        callGlTranslated(x + 0.5, y, z + 0.5);
        // -1 means no list exists yet. The ID lives in the static DisplayListIDs slot, so
        // whichever instance renders first compiles the list, and every later call replays it.
        if (DisplayListIDs.VORDME == -1) {
            // The new ID is stored before compiling, so the check above is false on later frames.
            DisplayListIDs.VORDME = callGlGenLists(1);
            // GL_COMPILE records the following GL commands into the list without drawing them now;
            // they first draw at glCallList below.
            callGlNewList(DisplayListIDs.VORDME, GL11.GL_COMPILE);
            // The texture manager is reached through FMLClientHandler's instance, then its
            // getClient result, then that client's field_71446_o; these helpers link cells 9, 8
            // and 7.
            callBindTexture(callGetClient(callInstance()).field_71446_o, textureWhite);
            callRenderDmePart(this.modelbody, "DME");
            int m = 20;
            // Each pass draws VOR and then turns 360 / 20 = 18 degrees about Y, so the copies sit
            // at 0, 18, …, 342 degrees and the recorded turns add up to 360. m and the divisor 20
            // must stay equal for the spread to be even.
            for (int i = 0; i < m; i++) {
                callRenderVorPart(this.modelbody, "VOR");
                callGlRotated(360.0D / 20.0D, 0.0D, 1.0D, 0.0D);
            }
            // Closes compile mode; the list is complete from here and is drawn for the first time
            // by the call below.
            callGlEndList();
        }
        // Runs on every call, including the one that just compiled the list.
        callGlCallList(DisplayListIDs.VORDME);
        // Restores the matrix pushed above, undoing both the translate and the rotations replayed
        // from the list.
        callGlPopMatrix();
    }

    /**
     * Uses cell 0. On first use it builds a site from the bootstrap handle, a lookup on this
     * class, a name string, the site type, an int flag, the owner class, the target type and the
     * target name. Helpers passing flag 1 have identical site and target types; those passing 0
     * have site types with the receiver prepended.
     */
    private static IModelCustom callLoadModel(ResourceLocation location) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.store(0,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        loadModelType(), 1, AdvancedModelLoader.class, loadModelType(), "loadModel"), null);
            } catch (LinkageError error) {
                // The failure is cached, so later calls throw it from get() without linking again.
                linked = Linkage.store(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static type to match the site type exactly; the
            // IModelCustom cast supplies the return type, and without it the call fails with
            // WrongMethodTypeException.
            return (IModelCustom) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            // Any throwable from the target, checked or not, leaves unchanged through rethrow.
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Cell 1 holds the handle of static method m on A, shared by every site in this class. A
     * cached failure here surfaces inside each helper's try and is cached again in that helper's
     * own cell.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.store(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.store(1, null, Linkage.toError(error));
            } catch (LinkageError error) {
                linked = Linkage.store(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Must match m's declared parameters exactly for findStatic to succeed; the order mirrors
        // the seven arguments every helper passes to createSite.
        Class<?>[] paramTypes = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class };
        return MethodType.methodType((Class<?>) CallSite.class, paramTypes);
    }

    private static MethodType loadModelType() {
        // Serves as both site and target type for the two loader helpers.
        Class<?>[] paramTypes = new Class<?>[] { ResourceLocation.class };
        return MethodType.methodType((Class<?>) IModelCustom.class, paramTypes);
    }

    /**
     * Same as callLoadModel but in cell 2.
     */
    private static IModelCustom callLoadLightModel(ResourceLocation location) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.store(2,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        loadModelType(), 1, AdvancedModelLoader.class, loadModelType(), "loadModel"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(2, null, error);
            }
        }
        try {
            return (IModelCustom) ((CallSite) linked.get()).getTarget().invokeExact(location);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Cell 3; the void site type allows the bare invokeExact statement with no cast.
     */
    private static void callGlPushMatrix() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.store(3,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        voidNoArgsType(), 1, GL11.class, voidNoArgsType(), "glPushMatrix"), null);
            } catch (LinkageError error) {
                // Same caching as in callLoadModel: once stored, the failure is thrown again on
                // each push.
                linked = Linkage.store(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Shared by the push, end-list and pop sites.
     */
    private static MethodType voidNoArgsType() {
        Class<?>[] paramTypes = new Class<?>[] { };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 4; the three parameters are already double, as translateType and invokeExact require.
     */
    private static void callGlTranslated(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.store(4,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        translateType(), 1, GL11.class, translateType(), "glTranslated"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType translateType() {
        Class<?>[] paramTypes = new Class<?>[] { double.class, double.class, double.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 5; glGenLists returns the first of range new list names, or 0 if none could be
     * reserved, and render stores the value as is.
     */
    private static int callGlGenLists(int range) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.store(5,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        genListsType(), 1, GL11.class, genListsType(), "glGenLists"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(5, null, error);
            }
        }
        try {
            // The int cast makes the call's return type int; without it the result would be typed
            // Object and invokeExact would reject the call.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(range);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType genListsType() {
        Class<?>[] paramTypes = new Class<?>[] { int.class };
        return MethodType.methodType((Class<?>) int.class, paramTypes);
    }

    /**
     * Cell 6; list and mode are both int to match newListType.
     */
    private static void callGlNewList(int list, int mode) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.store(6,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        newListType(), 1, GL11.class, newListType(), "glNewList"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list, mode);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType newListType() {
        Class<?>[] paramTypes = new Class<?>[] { int.class, int.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 7; with flag 0 the manager is the call's first argument and the receiver of
     * func_110577_a.
     */
    private static void callBindTexture(TextureManager textureManager,
                                        ResourceLocation texture) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.store(7,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        bindTextureSiteType(), 0, TextureManager.class, bindTextureTargetType(),
                        "func_110577_a"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(textureManager, texture);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType bindTextureSiteType() {
        // Site type: receiver first, then the texture.
        Class<?>[] paramTypes = new Class<?>[] { TextureManager.class, ResourceLocation.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    private static MethodType bindTextureTargetType() {
        // Target type: only the texture, since the receiver is supplied as the site's first
        // argument.
        Class<?>[] paramTypes = new Class<?>[] { ResourceLocation.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 8; handler becomes the receiver of getClient.
     */
    private static Minecraft callGetClient(FMLClientHandler handler) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.store(8,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        getClientSiteType(), 0, FMLClientHandler.class, getClientTargetType(),
                        "getClient"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(8, null, error);
            }
        }
        try {
            return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType getClientSiteType() {
        Class<?>[] paramTypes = new Class<?>[] { FMLClientHandler.class };
        return MethodType.methodType((Class<?>) Minecraft.class, paramTypes);
    }

    private static MethodType getClientTargetType() {
        // Empty, because the handler is the site's leading receiver argument.
        Class<?>[] paramTypes = new Class<?>[] { };
        return MethodType.methodType((Class<?>) Minecraft.class, paramTypes);
    }

    /**
     * Cell 9; static call with no arguments, cast to FMLClientHandler for invokeExact.
     */
    private static FMLClientHandler callInstance() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.store(9,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        instanceType(), 1, FMLClientHandler.class, instanceType(),
                        "instance"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(9, null, error);
            }
        }
        try {
            return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType instanceType() {
        Class<?>[] paramTypes = new Class<?>[] { };
        return MethodType.methodType((Class<?>) FMLClientHandler.class, paramTypes);
    }

    /**
     * Cell 10, called once per compiled list for the DME part.
     */
    private static void callRenderDmePart(IModelCustom model, String partName) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.store(10,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        renderPartSiteType(), 0, IModelCustom.class, renderPartTargetType(),
                        "renderPart"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(10, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, partName);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType renderPartSiteType() {
        Class<?>[] paramTypes = new Class<?>[] { IModelCustom.class, String.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    private static MethodType renderPartTargetType() {
        Class<?>[] paramTypes = new Class<?>[] { String.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Links the same renderPart target as callRenderDmePart but in cell 11; this site serves all
     * twenty VOR calls.
     */
    private static void callRenderVorPart(IModelCustom model, String partName) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.store(11,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        renderPartSiteType(), 0, IModelCustom.class, renderPartTargetType(),
                        "renderPart"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(model, partName);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Cell 12; angle comes first, then the axis vector.
     */
    private static void callGlRotated(double angle, double x, double y,
                                      double z) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.store(12,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        rotateType(), 1, GL11.class, rotateType(), "glRotated"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(angle, x, y, z);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType rotateType() {
        // Four doubles: angle, x, y, z.
        Class<?>[] paramTypes = new Class<?>[] { double.class, double.class, double.class, double.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 13; must follow glNewList, since GL rejects glEndList outside compile mode.
     */
    private static void callGlEndList() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.store(13,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        voidNoArgsType(), 1, GL11.class, voidNoArgsType(), "glEndList"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /**
     * Cell 14; list is the ID stored in DisplayListIDs.VORDME.
     */
    private static void callGlCallList(int list) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.store(14,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        callListType(), 1, GL11.class, callListType(), "glCallList"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    private static MethodType callListType() {
        Class<?>[] paramTypes = new Class<?>[] { int.class };
        return MethodType.methodType((Class<?>) void.class, paramTypes);
    }

    /**
     * Cell 15; pairs with the push in callGlPushMatrix.
     */
    private static void callGlPopMatrix() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.store(15,
                        Linkage.createSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method",
                        voidNoArgsType(), 1, GL11.class, voidNoArgsType(), "glPopMatrix"), null);
            } catch (LinkageError error) {
                linked = Linkage.store(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.rethrow(thrown);
        }
    }

    /** Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on every use. */
    private static final class Linkage {
        /**
         * Each store call in this class passes either a value with a null error or a null value
         * with an error.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Sixteen cells, 0 to 15, each owned by one helper; an index outside that range throws
         * IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(16);

        /** Linked call site or method handle. */
        final Object value;

        /** Error raised while linking, if any. */
        final LinkageError error;

        static Linkage store(int cell, Object value, LinkageError error) {
            // compareAndSet fills only an empty cell, so when two threads link the same site, the
            // first stored Linkage wins and both get it back, and the losing site is dropped. A
            // filled cell is never replaced, so a cached failure lasts for the whole run.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The error is checked first, so a failed cell never yields its null value.
            if (error != null)
                throw error;
            else
                return value;
        }

        static Object createSite(MethodHandle bootstrap,
                                 Object... args) {
            try {
                // args[2] is the site MethodType, since the lookup and name come first.
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite))
                    throw new ClassCastException();
                // The bootstrap must return a CallSite whose target type equals the site type.
                // Otherwise ClassCastException or WrongMethodTypeException is raised, and below it
                // is wrapped in BootstrapMethodError.
                if (!(((CallSite) site).getTarget().type().equals(args[2])))
                    throw new WrongMethodTypeException();
                return site;
            } catch (Error error) {
                // Errors pass through unchanged; LinkageErrors get cached by the helper. Other
                // Errors, such as OutOfMemoryError, escape the helper's catch, leave the cell
                // empty, and linking is retried on the next call.
                throw error;
            } catch (Throwable thrown) {
                // BootstrapMethodError is a LinkageError, so the helper caches it.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object createConstant(MethodHandle bootstrap,
                                    Object... args) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                { throw new BootstrapMethodError(); }
                // The bootstrap result passes through an identity handle for the class in args[2],
                // which casts it to that class, or unboxes it for a primitive.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError toError(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is; otherwise the exception type picks the
            // error, for example NoSuchMethodException becomes NoSuchMethodError and
            // ClassNotFoundException falls to IncompatibleClassChangeError.
            if (thrown.getCause() instanceof LinkageError)
                return (LinkageError) thrown.getCause();
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException)
                error = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException)
                error = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException)
                error = new NoSuchFieldError(thrown.getMessage());
            // The cause is the original cause, or the exception itself if it had none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is erased, so the throwable is thrown as is, checked or not. The
            // RuntimeException return type only lets callers write throw rethrow(…); the method
            // never returns.
            throw (T) thrown;
        }
    }
}
