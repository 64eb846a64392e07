/*
 * Draws a guide panel block: a body part, a panel part and one line of text read from the panel's
 * tile, scaled to fit and centred on the panel face. Most outside calls go through private static
 * helpers that each link their target once through a method-handle bootstrap, store the resulting
 * call site or linkage error in a shared slot array, and then invoke the stored target with
 * invokeExact. renderAngleLight drives the sequence: it reads the tile's text and colour set,
 * picks a font and texture from the colour, and draws the panel part. It then applies a translate
 * and a scale, draws the string, and undoes both by applying the inverse values in reverse order.
 * The model field is set by the constructor and can be replaced later by readModel.
 */
package lordelix.blocks.facility.guidepanel;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.font.lwjgfont.LWJGFont;
import lordelix.font.robotoboldH30_1_0.RobotoBoldH30Font;
import lordelix.font.robotoboldH30_1_0.RobotoBoldH30FontBlack;
import lordelix.modcore.config.APMConfig;
import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.modsystem.ModelSwitcherDataBank;
import lordelix.util.IUseWeightModel;

import java.io.IOException;
import java.lang.invoke.MethodType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.FMLClientHandler;

import org.lwjgl.opengl.GL11;

/**
 * Implements IUseWeightModel, so the model can be loaded again in weighted or plain form through
 * readModel after construction.
 */
public class GuidePanelModel extends AngleLightModelBase implements IUseWeightModel
{

    /**
     * Holds the parts named body and panel that ModelBodyRender and renderAngleLight draw by name;
     * readModel reassigns it, which is why it is not final like textureModel.
     */
    protected IModelCustom model;

    final protected ResourceLocation textureModel;

    /**
     * Two fonts of one face. renderAngleLight uses fontWhite for Red_White panels and fontBlack
     * for Yellow_Black ones, and measures and draws with the same font so the width and line
     * height match the glyphs drawn.
     */
    protected LWJGFont fontWhite;
    protected LWJGFont fontBlack;

    public GuidePanelModel() {

        // The fonts are created before the model loads, so every field renderAngleLight reads is
        // set once construction returns.
        fontWhite = new RobotoBoldH30Font();
        fontBlack = new RobotoBoldH30FontBlack();

        // The config flag is read only here, at construction; readModel can later reload the model
        // with a flag passed by its caller.
        if (APMConfig.UseWeightModel){
            model =
                    ModelSwitcherDataBank.loadModel(
                            new ResourceLocation(
                                    "lordelix",
                                    "models/GuidePanel_yukikaze.obj"));
        }else {
            model =
                    ModelSwitcherDataBank.loadModel(
                            new ResourceLocation(
                                    "lordelix",
                                    "models/GuidePanel_yukikaze.obj"));
        }

        textureModel =
                new ResourceLocation("lordelix","textures/model/guidepanel_yukikaze.png");
    }

    /**
     * Replaces model through the cached helpers: loadWeightedModel uses slot 0 and loadModel uses
     * slot 2. Both link to the static ModelSwitcherDataBank.loadModel(ResourceLocation), with the
     * same model location in each branch.
     */
    @Override
    public void readModel(boolean UseWeightModel) {
        if (UseWeightModel){
            model =
                    loadWeightedModel(
                            new ResourceLocation(
                                    "lordelix",
                                    "models/GuidePanel_yukikaze.obj"));
        }else {
            model =
                    loadModel(
                            new ResourceLocation(
                                    "lordelix",
                                    "models/GuidePanel_yukikaze.obj"));
        }
    }

    @Override
    protected void ModelBodyRender() {
        // Draws only the part named body; renderAngleLight draws the panel part and the text.
        renderPart(model,"body");
    }

    @Override
    protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile, double dist, float worldLight, double playerAng) {
        // Light strictly below 0.5 selects the rotated panel render further down; exactly 0.5
        // counts as bright.
        boolean lowLight = worldLight < 0.5F;
        // Both reads cast tile to TileGuidePanel, so any other TileAngleLightNormal subtype fails
        // here with ClassCastException before anything is drawn.
        String text = getText((TileGuidePanel) tile);

        EnumColorSet type = getColor((TileGuidePanel) tile);
        LWJGFont useFont = null;

        // A null colour set throws NullPointerException at this switch, because switching on a
        // null enum does. Any non-null value other than the two cases reaches default.
        switch (type){
            case Red_White:
                useFont = fontWhite;
                break;

            case Yellow_Black:
                useFont = fontBlack;
                break;

            default:
                // Builds the message "Unexpected value: " followed by the enum's text. The helpers
                // run innermost first: appendString in slot 9, then appendObject in slot 8, then
                // builderToString in slot 7.
                throw new IllegalStateException(
                        builderToString(
                                appendObject(
                                        appendString(
                                                    new StringBuilder(),
                                                    "Unexpected value: "),
                                                    type)
                        )
                );
        }

        // stringWidth returns an int; widening it to float keeps the exact value for any plausible
        // pixel width.
        float textWidth = stringWidth(useFont,text);
        // Fits the text into 53 font units at the base scale of 0.04. For example, a 106-unit
        // string gets 53 / 106 * 0.04 = 0.02, so it draws at half size and spans 106 * 0.02 = 2.12
        // model units. A 40-unit string would get about 0.053, which the cap below reduces to
        // 0.04.
        double scale = 53d / textWidth * 0.04d;
        // A width of zero makes 53d / 0.0 infinite, which is above 0.04, so empty text also ends
        // at 0.04 and inv stays finite.
        if (scale > 0.04d){
            scale = 0.04d;
        }
        // Reciprocal used to undo the scale after drawing: 0.04 gives 25 and 0.02 gives 50.
        double inv = 1d/scale;

        // Needs no default because the first switch has already thrown for any other value. Red
        // uses the helpers in slots 12, 13 and 14, and Yellow those in slots 15, 16 and 17, so
        // each branch links its own call sites.
        switch (type){
            case Red_White:
                // Fetches the client through FMLClientHandler.instance().getClient(), reads its
                // field_71446_o as the TextureManager, and binds textureRed on it; the two inner
                // calls run before the bind.
                bindTexture(
                        getMinecraft(instance()).field_71446_o,
                        textureRed);
                break;

            case Yellow_Black:
                bindTexture2(
                        getMinecraft2(instance2()).field_71446_o,
                        textureYellow);
                break;
        }

        // In low light the panel goes through the render(int, IModelCustom, String) member linked
        // in slot 18, with this model as receiver and 180 as the int; otherwise renderPart2 draws
        // the panel part directly.
        if (lowLight){
            renderRotated(this, 180, model,"panel");
        }else {
            renderPart2(model,"panel");
        }

        // Half the line height. Together with -textWidth / 2f, it moves the draw origin back by
        // half the text's size on each axis, so the string is centred on the translated point.
        float height = getLineHeight(useFont) / 2f;


        // Offsets of 1.55 on y and 0.2 on z in model units. The same values negated are applied at
        // the end instead of a push/pop pair, so the matrix returns to its earlier translation.
        translate(0,1.55,0.2);
        // The scale comes after the translate, so the offset is not scaled, and the drawString
        // coordinates below are in font units.
        scale(scale,scale,scale);

        try {
            // drawString declares IOException, and its helper rethrows whatever the linked target
            // throws without wrapping it. An IOException from the font therefore lands in this
            // catch and is printed, and the undo steps below still run.
            drawString(useFont,text, -textWidth / 2f, -height,0);
        } catch (IOException e) { printStackTrace(e); }

        // Multiplying by 1 / scale undoes the scale, for example by 50 after 0.02. It must run
        // before translateBack because the translate was applied first, and undoing in reverse
        // order restores the matrix up to floating-point rounding.
        scaleBack(inv,inv,inv);

        translateBack(0,-1.55,-0.2);

    }

    /** Caches the linked call site (or the linkage error) for each indirect call below. */
    private static final class Linkage {
        /**
         * One slot per helper, indexed by the constant each helper passes. A slot changes from
         * null at most once and is then read on every later call, so linking happens only on first
         * use. Indexes must stay below 27, or the array throws IndexOutOfBoundsException.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(27);
        /**
         * Every store call here passes either a linked value with a null error, or null with an
         * error, so get either returns the value or throws.
         */
        final Object value;
        final LinkageError error;
        Linkage(Object v, LinkageError e) { this.value = v; this.error = e; }
        /**
         * Because compareAndSet only replaces null, the first thread to finish linking wins. A
         * slower thread drops its own result and returns the winner's entry from cells.get, so all
         * callers share one call site or one error.
         */
        static Linkage store(int i, Object v, LinkageError e) {
            cells.compareAndSet(i, null, new Linkage(v, e));
            return cells.get(i);
        }
        Object get() {
            // A stored error is thrown again on every call, so a failed link is never retried and
            // fails the same way each time.
            if (error != null) throw error;
            return value;
        }
        /**
         * Runs the bootstrap handle with all arguments, where args[2] is the call-site type. It
         * accepts the result only if it is a CallSite whose target type equals that type exactly,
         * which is what the helpers' invokeExact calls rely on.
         */
        static Object bootstrap(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof java.lang.invoke.CallSite)) throw new ClassCastException();
                if (!((java.lang.invoke.CallSite) result).getTarget().type().equals(args[2])) throw new java.lang.invoke.WrongMethodTypeException();
                return result;
            } catch (Error e) {
                // Errors pass through unchanged. Helpers catch only LinkageError, so other errors
                // reach the caller without being stored in a slot.
                throw e;
            } catch (Throwable t) {
                // Everything else, including the ClassCastException and WrongMethodTypeException
                // raised above, becomes a BootstrapMethodError. That is a LinkageError, so the
                // calling helper stores it.
                throw new BootstrapMethodError(t);
            }
        }
        static Object constantValue(java.lang.invoke.MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return java.lang.invoke.MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as
         * is. Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError. For example, a NoSuchMethodException with no
         * cause yields a NoSuchMethodError with the same message, whose cause is that exception.
         */
        static LinkageError toLinkageError(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError r = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) r = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) r = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) r = new NoSuchFieldError(e.getMessage());
            // Keeps the underlying cause when there is one, and otherwise the reflective exception
            // itself, so the lookup failure's stack trace survives.
            r.initCause(e.getCause() == null ? e : e.getCause());
            return r;
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
    }

    /**
     * Finds the static m on A with bootstrapType and stores the handle in slot 1. Every helper
     * calls this inside its own try, so a failure here is stored in slot 1 and also in the slot of
     * each helper that hit it.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage l = Linkage.cells.get(1);
        if (l == null) {
            try {
                // A ReflectiveOperationException from findStatic is converted by toLinkageError,
                // while LinkageErrors thrown during the lookup are stored as they are.
                l = Linkage.store(1, java.lang.invoke.MethodHandles.lookup().findStatic(com.anatawa12.tools.lib.A.class, "m", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                l = Linkage.store(1, null, Linkage.toLinkageError(e));
            } catch (LinkageError e) {
                l = Linkage.store(1, null, e);
            }
        }
        return (java.lang.invoke.MethodHandle) l.get();
    }

    private static java.lang.invoke.MethodType bootstrapType() {
        // Bootstrap parameters in order: lookup, a name string, the call-site type, an int, the
        // owner class, the lookup type and the member name. Every helper passes its arguments in
        // this order.
        Class<?>[] types = {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, int.class, Class.class, java.lang.invoke.MethodType.class, String.class,};
        return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, types);
    }

    /**
     * Serves as both the call-site type and the lookup type for loadModel, because
     * ModelSwitcherDataBank.loadModel is called on the class with no receiver.
     */
    private static MethodType loadModelType() {
        Class<?>[] types = {ResourceLocation.class,};
        return MethodType.methodType(IModelCustom.class, types);
    }

    /**
     * Links slot 0 with the int 1 and the same site and lookup types, then invokes the target with
     * the location. A linkage error stored earlier, or any throwable from the target, escapes
     * through rethrow.
     */
    private static IModelCustom loadWeightedModel(ResourceLocation location) {
        Linkage l = Linkage.cells.get(0);
        if (l == null) {
            try {
                l = Linkage.store(
                    0,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        loadModelType(),
                        1,
                        ModelSwitcherDataBank.class,
                        loadModelType(),
                        "loadModel"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(0, null, e);
            }
        }
        try {
            return ((IModelCustom) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(location));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Has the same target and arguments as loadWeightedModel but is stored in slot 2, so the two
     * link and fail independently.
     */
    private static IModelCustom loadModel(ResourceLocation location) {
        Linkage l = Linkage.cells.get(2);
        if (l == null) {
            try {
                l = Linkage.store(
                    2,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        loadModelType(),
                        1,
                        ModelSwitcherDataBank.class,
                        loadModelType(),
                        "loadModel"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(2, null, e);
            }
        }
        try {
            return ((IModelCustom) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(location));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 3 links IModelCustom.renderPart(String). Here the int is 0 and the site type adds the
     * model as a leading parameter ahead of the lookup type's. Every helper below whose int is 0
     * follows this pattern, while the helpers passing 1 use equal site and lookup types.
     */
    private static void renderPart(IModelCustom target, String part) {
        Linkage l = Linkage.cells.get(3);
        if (l == null) {
            try {
                l = Linkage.store(
                    3,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        renderPartSiteType(),
                        0,
                        IModelCustom.class,
                        renderPartLookupType(),
                        "renderPart"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(3, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(target, part);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * The site type for both renderPart helpers: the receiver model plus the part name.
     */
    private static MethodType renderPartSiteType() {
        Class<?>[] types = {IModelCustom.class, String.class,};
        return MethodType.methodType(void.class, types);
    }

    private static MethodType renderPartLookupType() {
        Class<?>[] types = {String.class,};
        return MethodType.methodType(void.class, types);
    }

    /**
     * Slot 4 calls getText() on the tile and returns its String unchanged.
     */
    private static String getText(TileGuidePanel tile) {
        Linkage l = Linkage.cells.get(4);
        if (l == null) {
            try {
                l = Linkage.store(
                    4,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        getTextSiteType(),
                        0,
                        TileGuidePanel.class,
                        noArgStringType(),
                        "getText"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(4, null, e);
            }
        }
        try {
            // The cast is redundant for the compiler, but it fixes the static type seen by
            // invokeExact to TileGuidePanel, which must match the site type exactly or the call
            // throws WrongMethodTypeException.
            return ((String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((TileGuidePanel) tile)));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType getTextSiteType() {
        Class<?>[] types = {TileGuidePanel.class,};
        return MethodType.methodType(String.class, types);
    }

    /**
     * The lookup type shared by getText and StringBuilder.toString, which both take no arguments
     * and return String.
     */
    private static MethodType noArgStringType() {
        Class<?>[] types = {};
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 5 calls getColor() on the tile. renderAngleLight's first switch decides what happens
     * with the returned value.
     */
    private static EnumColorSet getColor(TileGuidePanel tile) {
        Linkage l = Linkage.cells.get(5);
        if (l == null) {
            try {
                l = Linkage.store(
                    5,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        getColorSiteType(),
                        0,
                        TileGuidePanel.class,
                        noArgEnumType(),
                        "getColor"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(5, null, e);
            }
        }
        try {
            return ((EnumColorSet) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((TileGuidePanel) tile)));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType getColorSiteType() {
        Class<?>[] types = {TileGuidePanel.class,};
        return MethodType.methodType(EnumColorSet.class, types);
    }

    private static MethodType noArgEnumType() {
        Class<?>[] types = {};
        return MethodType.methodType(EnumColorSet.class, types);
    }

    /**
     * Slot 7 calls toString() on the builder to produce the final exception message.
     */
    private static String builderToString(StringBuilder builder) {
        Linkage l = Linkage.cells.get(7);
        if (l == null) {
            try {
                l = Linkage.store(
                    7,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        toStringSiteType(),
                        0,
                        StringBuilder.class,
                        noArgStringType(),
                        "toString"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(7, null, e);
            }
        }
        try {
            return ((String) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(builder));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType toStringSiteType() {
        Class<?>[] types = {StringBuilder.class,};
        return MethodType.methodType(String.class, types);
    }

    /**
     * Slot 8 links StringBuilder.append(Object), chosen by the Object lookup type, so the enum is
     * appended through its string form.
     */
    private static StringBuilder appendObject(StringBuilder builder, Object value) {
        Linkage l = Linkage.cells.get(8);
        if (l == null) {
            try {
                l = Linkage.store(
                    8,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        appendObjectSiteType(),
                        0,
                        StringBuilder.class,
                        appendObjectLookupType(),
                        "append"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(8, null, e);
            }
        }
        try {
            return ((StringBuilder) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((StringBuilder) builder), value));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType appendObjectSiteType() {
        Class<?>[] types = {StringBuilder.class, Object.class,};
        return MethodType.methodType(StringBuilder.class, types);
    }

    private static MethodType appendObjectLookupType() {
        Class<?>[] types = {Object.class,};
        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 9 links the append(String) overload rather than append(Object), because the lookup type
     * names String.
     */
    private static StringBuilder appendString(StringBuilder builder, String value) {
        Linkage l = Linkage.cells.get(9);
        if (l == null) {
            try {
                l = Linkage.store(
                    9,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        appendStringSiteType(),
                        0,
                        StringBuilder.class,
                        appendStringLookupType(),
                        "append"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(9, null, e);
            }
        }
        try {
            return ((StringBuilder) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((StringBuilder) builder), value));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType appendStringSiteType() {
        Class<?>[] types = {StringBuilder.class, String.class,};
        return MethodType.methodType(StringBuilder.class, types);
    }

    private static MethodType appendStringLookupType() {
        Class<?>[] types = {String.class,};
        return MethodType.methodType(StringBuilder.class, types);
    }

    /**
     * Slot 10 calls stringWidth(String) on the font. The (int) cast on the result keeps the
     * symbolic return type int to match the site type, because invokeExact does not convert it.
     */
    private static int stringWidth(LWJGFont font, String text) {
        Linkage l = Linkage.cells.get(10);
        if (l == null) {
            try {
                l = Linkage.store(
                    10,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        stringWidthSiteType(),
                        0,
                        LWJGFont.class,
                        stringWidthLookupType(),
                        "stringWidth"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(10, null, e);
            }
        }
        try {
            return ((int) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((LWJGFont) font), text));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Integer.TYPE is int.class, so this type matches the int return of the target.
     */
    private static MethodType stringWidthSiteType() {
        Class<?>[] types = {LWJGFont.class, String.class,};
        return MethodType.methodType(Integer.TYPE, types);
    }

    private static MethodType stringWidthLookupType() {
        Class<?>[] types = {String.class,};
        return MethodType.methodType(Integer.TYPE, types);
    }

    /**
     * Slot 12 links the TextureManager member func_110577_a, which takes a ResourceLocation and
     * returns void.
     */
    private static void bindTexture(TextureManager manager, ResourceLocation texture) {
        Linkage l = Linkage.cells.get(12);
        if (l == null) {
            try {
                l = Linkage.store(
                    12,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        bindTextureSiteType(),
                        0,
                        TextureManager.class,
                        bindTextureLookupType(),
                        "func_110577_a"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(12, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(manager, texture);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Shared by bindTexture and bindTexture2; Void.TYPE is void.class.
     */
    private static MethodType bindTextureSiteType() {
        Class<?>[] types = {TextureManager.class, ResourceLocation.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static MethodType bindTextureLookupType() {
        Class<?>[] types = {ResourceLocation.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    /**
     * Slot 13 calls getClient() on the handler passed in, which here is the one returned by
     * instance().
     */
    private static Minecraft getMinecraft(FMLClientHandler handler) {
        Linkage l = Linkage.cells.get(13);
        if (l == null) {
            try {
                l = Linkage.store(
                    13,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        getClientSiteType(),
                        0,
                        FMLClientHandler.class,
                        getClientLookupType(),
                        "getClient"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(13, null, e);
            }
        }
        try {
            return ((Minecraft) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((FMLClientHandler) handler)));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType getClientSiteType() {
        Class<?>[] types = {FMLClientHandler.class,};
        return MethodType.methodType(Minecraft.class, types);
    }

    private static MethodType getClientLookupType() {
        Class<?>[] types = {};
        return MethodType.methodType(Minecraft.class, types);
    }

    /**
     * Slot 14 links the static FMLClientHandler.instance() with the int 1 and no parameters, and
     * stores the handler lookup for the red branch.
     */
    private static FMLClientHandler instance() {
        Linkage l = Linkage.cells.get(14);
        if (l == null) {
            try {
                l = Linkage.store(
                    14,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        instanceType(),
                        1,
                        FMLClientHandler.class,
                        instanceType(),
                        "instance"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(14, null, e);
            }
        }
        try {
            return ((FMLClientHandler) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact());
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType instanceType() {
        Class<?>[] types = {};
        return MethodType.methodType(FMLClientHandler.class, types);
    }

    /**
     * Slot 15 links the same TextureManager member as bindTexture, for the yellow branch only.
     */
    private static void bindTexture2(TextureManager manager, ResourceLocation texture) {
        Linkage l = Linkage.cells.get(15);
        if (l == null) {
            try {
                l = Linkage.store(
                    15,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        bindTextureSiteType(),
                        0,
                        TextureManager.class,
                        bindTextureLookupType(),
                        "func_110577_a"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(15, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(manager, texture);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 16 calls getClient() for the yellow branch, separately from slot 13.
     */
    private static Minecraft getMinecraft2(FMLClientHandler handler) {
        Linkage l = Linkage.cells.get(16);
        if (l == null) {
            try {
                l = Linkage.store(
                    16,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        getClientSiteType(),
                        0,
                        FMLClientHandler.class,
                        getClientLookupType(),
                        "getClient"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(16, null, e);
            }
        }
        try {
            return ((Minecraft) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((FMLClientHandler) handler)));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 17 links FMLClientHandler.instance() for the yellow branch, separately from slot 14.
     */
    private static FMLClientHandler instance2() {
        Linkage l = Linkage.cells.get(17);
        if (l == null) {
            try {
                l = Linkage.store(
                    17,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        instanceType(),
                        1,
                        FMLClientHandler.class,
                        instanceType(),
                        "instance"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(17, null, e);
            }
        }
        try {
            return ((FMLClientHandler) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact());
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 18 links render(int, IModelCustom, String) with GuidePanelModel as the owner class and
     * the target model as receiver. The int argument carries the angle passed by renderAngleLight.
     */
    private static void renderRotated(GuidePanelModel target, int angle, IModelCustom partModel, String part) {
        Linkage l = Linkage.cells.get(18);
        if (l == null) {
            try {
                l = Linkage.store(
                    18,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        renderRotatedSiteType(),
                        0,
                        GuidePanelModel.class,
                        renderRotatedLookupType(),
                        "render"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(18, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((GuidePanelModel) target), angle, partModel, part);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType renderRotatedSiteType() {
        Class<?>[] types = {GuidePanelModel.class, int.class, IModelCustom.class, String.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static MethodType renderRotatedLookupType() {
        Class<?>[] types = {int.class, IModelCustom.class, String.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    /**
     * Slot 19 links IModelCustom.renderPart(String) for the bright panel path, separately from
     * slot 3, which ModelBodyRender uses.
     */
    private static void renderPart2(IModelCustom target, String part) {
        Linkage l = Linkage.cells.get(19);
        if (l == null) {
            try {
                l = Linkage.store(
                    19,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        renderPartSiteType(),
                        0,
                        IModelCustom.class,
                        renderPartLookupType(),
                        "renderPart"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(19, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(target, part);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 20 calls getLineHeight() on the font; the result is an int that the caller halves as a
     * float.
     */
    private static int getLineHeight(LWJGFont font) {
        Linkage l = Linkage.cells.get(20);
        if (l == null) {
            try {
                l = Linkage.store(
                    20,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        getLineHeightSiteType(),
                        0,
                        LWJGFont.class,
                        noArgIntType(),
                        "getLineHeight"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(20, null, e);
            }
        }
        try {
            return ((int) ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((LWJGFont) font)));
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType getLineHeightSiteType() {
        Class<?>[] types = {LWJGFont.class,};
        return MethodType.methodType(Integer.TYPE, types);
    }

    private static MethodType noArgIntType() {
        Class<?>[] types = {};
        return MethodType.methodType(Integer.TYPE, types);
    }

    /**
     * Slot 21 links the static GL11.glTranslated(double, double, double) and applies it to the
     * current matrix.
     */
    private static void translate(double x, double y, double z) {
        Linkage l = Linkage.cells.get(21);
        if (l == null) {
            try {
                l = Linkage.store(
                    21,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        translateType(),
                        1,
                        GL11.class,
                        translateType(),
                        "glTranslated"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(21, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(x, y, z);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Also used for glScaled, because both take three doubles and return void.
     */
    private static MethodType translateType() {
        Class<?>[] types = {double.class, double.class, double.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    /**
     * Slot 22 links GL11.glScaled for the forward scale before drawing.
     */
    private static void scale(double x, double y, double z) {
        Linkage l = Linkage.cells.get(22);
        if (l == null) {
            try {
                l = Linkage.store(
                    22,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        translateType(),
                        1,
                        GL11.class,
                        translateType(),
                        "glScaled"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(22, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(x, y, z);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 23 calls drawString(String, float, float, float) on the font. It declares IOException
     * so the caller's catch compiles, and rethrow delivers that exception unchanged.
     */
    private static void drawString(LWJGFont font, String text, float x, float y, float z) throws IOException {
        Linkage l = Linkage.cells.get(23);
        if (l == null) {
            try {
                l = Linkage.store(
                    23,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        drawStringSiteType(),
                        0,
                        LWJGFont.class,
                        drawStringLookupType(),
                        "drawString"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(23, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(((LWJGFont) font), text, x, y, z);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType drawStringSiteType() {
        Class<?>[] types = {LWJGFont.class, String.class, float.class, float.class, float.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static MethodType drawStringLookupType() {
        Class<?>[] types = {String.class, float.class, float.class, float.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    /**
     * Slot 24 calls printStackTrace() on the caught exception; nothing else is done with it.
     */
    private static void printStackTrace(IOException exception) {
        Linkage l = Linkage.cells.get(24);
        if (l == null) {
            try {
                l = Linkage.store(
                    24,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        printStackTraceSiteType(),
                        0,
                        IOException.class,
                        printStackTraceLookupType(),
                        "printStackTrace"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(24, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(exception);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    private static MethodType printStackTraceSiteType() {
        Class<?>[] types = {IOException.class,};
        return MethodType.methodType(Void.TYPE, types);
    }

    private static MethodType printStackTraceLookupType() {
        Class<?>[] types = {};
        return MethodType.methodType(Void.TYPE, types);
    }

    /**
     * Slot 25 links glScaled again for the inverse scale after drawing, separately from slot 22.
     */
    private static void scaleBack(double x, double y, double z) {
        Linkage l = Linkage.cells.get(25);
        if (l == null) {
            try {
                l = Linkage.store(
                    25,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        translateType(),
                        1,
                        GL11.class,
                        translateType(),
                        "glScaled"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(25, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(x, y, z);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }

    /**
     * Slot 26 links glTranslated again for the negated offsets, which finishes restoring the
     * matrix after the text is drawn.
     */
    private static void translateBack(double x, double y, double z) {
        Linkage l = Linkage.cells.get(26);
        if (l == null) {
            try {
                l = Linkage.store(
                    26,
                    Linkage.bootstrap(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "no mName method",
                        translateType(),
                        1,
                        GL11.class,
                        translateType(),
                        "glTranslated"
                    ),
                    null
                );
            } catch (LinkageError e) {
                l = Linkage.store(26, null, e);
            }
        }
        try {
             ((java.lang.invoke.CallSite) l.get()).getTarget().invokeExact(x, y, z);
             return;
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>rethrow(t);
        }
    }
}
