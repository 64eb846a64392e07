/*
 * Renders an edge light block model: the body each frame, plus a lit or unlit light part picked
 * from world light and viewer distance. Every outside call (ModelDataBank, GL11, FMLClientHandler,
 * TextureManager) goes through a private static helper that links a method handle on first use.
 * Each helper keeps its link in its own slot of Linkage.cells, so later calls reuse it. A link
 * failure is stored in that slot and thrown again on every later call. ModelBodyRender and
 * renderLight are the entry points; the helpers hold no other state.
 */
package lordelix.blocks.light.overrunareaedgelight;

import lordelix.modcore.normal.ModelBaseNormalMetadata;
import lordelix.modcore.DisplayListIDs;
import lordelix.util.IUseWeightModel;
import lordelix.util.ModelDataBank;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.client.FMLClientHandler;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Model for the edge light; readModel, ModelBodyRender and renderLight override the base class and
 * the interface, and the private static helpers below do the actual calls.
 */
public class OverrunAreaEdgeLightModel extends ModelBaseNormalMetadata implements IUseWeightModel{
	/**
	 * Each new instance calls ModelDataBank.ModelInit before any model is read or rendered.
	 */
	public OverrunAreaEdgeLightModel() {
		ModelDataBank.ModelInit();
	}
	@Override
	public void readModel(boolean UseWeightModel) {
		reloadModels(UseWeightModel);
	}
	@Override
	protected void ModelBodyRender(){
		// ModelDataBank.setDisplayList runs before the body list is drawn, each time this method
		// runs.
		setDisplayList();
		// Draws the EdgeBody display list through GL11.glCallList, linked in slot 3.
		callBodyList(DisplayListIDs.EdgeBody);
	}
	@Override
	protected void renderLight(EntityPlayer player, TileEntity tile, double dist, float worldLight, int blockMeta, int playerAng){
		// The boundaries are strict: worldLight exactly 0.5 counts as off, and dist exactly 8
		// counts as near.
		boolean lightON = worldLight<0.5F, islong = dist>8;
        if (islong && lightON){
            // enlarge the light with distance so it stays visible from afar
            dist = 1D +(dist-8D)/10D;
            // Example: dist 18 becomes 1 + (18 - 8) / 10 = 2, so inverseScale is 0.5. At dist 8.1
            // the scale is only 1.01, so the size grows smoothly from the near-range size.
            double inverseScale = (1D / dist);
            //Light
            bindTextureRed(getClient(instance()).field_71446_o,textureRed);
            // Raises the light part 0.21 units; the translate and scale pair is undone further
            // down in reverse order.
            translateLightUp(0.0D, 0.21D, 0.0D);
            // Scales on all three axes about the raised origin, so the list grows around a point
            // 0.21 above the model origin.
            scaleLight(dist, dist, dist);
            // call lightON
            callLightOnListScaled(DisplayListIDs.EdgeLightON);
            // Multiplying by 1/dist cancels the scale before the translate is undone; this
            // restores the matrix for later rendering, apart from floating-point rounding.
            scaleLightInverse(inverseScale, inverseScale, inverseScale);
            // Undoes the 0.21 raise last, mirroring the order in which the transforms were
            // applied.
            translateLightDown(0.0D, -0.21D, 0.0D);
        }
		else{
			// The near-range branch translates without scaling and uses its own slots, 12 through
			// 21, separate from the long-range ones.
			translateLightUpElse(0.0D, 0.21D, 0.0D);
            // Reached when near and dark (lit list) or when the block is in bright light at any
            // distance (unlit list).
            if(lightON){
            	// call lightON
            	bindTextureRedOn(getClientLightOn(instanceLightOn()).field_71446_o,textureRed);
            	callLightOnList(DisplayListIDs.EdgeLightON);
            }
            else {
                // call lightOFF
            	bindTextureRedOff(getClientLightOff(instanceLightOff()).field_71446_o, textureRed);
            	callLightOffList(DisplayListIDs.EdgeLightOFF);
            }
            // Restores the 0.21 raise so the matrix leaves renderLight as it came in, whichever
            // list was drawn.
            translateLightDownElse(0.0D, -0.21D, 0.0D);
		}
	}

    /**
     * Call pattern shared by every helper: read the slot; if empty, bootstrap a CallSite and store
     * it or the LinkageError; then invokeExact its target. The invokeExact argument and return
     * types must match the site type exactly, or the call throws WrongMethodTypeException.
     */
    private static void reloadModels(boolean UseWeightModel) {
        // An empty slot means no link attempt has finished yet; a stored success or failure skips
        // linking.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Arguments after the lookup are passed to the bootstrap handle unchanged: the
                // name string, the site type (boolean)void, flag 1, the owner ModelDataBank, the
                // target type and the method name. Where flag 0 is used, the site type adds the
                // receiver as a leading parameter.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", reloadModelsType(), 1, ModelDataBank.class, reloadModelsType(), "reloadModels"), null);
            }
            catch (LinkageError error) {
                // Only LinkageError is cached; Linkage.site turns other non-Error throwables into
                // BootstrapMethodError, which is a LinkageError. Other Errors pass through and
                // leave the slot empty for a retry.
                linked = Linkage.keep(0, null, error);
            }
        }
        // get throws the cached LinkageError here if linking failed, so a failed link fails on
        // every call, not just the first.
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(UseWeightModel);
        }
        catch (Throwable t) {
            // Throws whatever the target threw, checked exceptions included, without wrapping; the
            // throw keyword only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }

    /**
     * Finds the static method m on A with bootstrapType and caches it in slot 1. Every other
     * helper calls this first, so a failure here is thrown to each helper and cached in its own
     * slot too.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // findStatic needs the exact signature from bootstrapType; any difference raises
                // NoSuchMethodException, which is then mapped to NoSuchMethodError.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                // Reflective exceptions are turned into LinkageErrors so they can be stored in the
                // cell like any other link failure.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the cached error if the lookup failed; otherwise returns the stored handle.
        return (MethodHandle)linked.get();
    }

    /**
     * Signature the bootstrap handle must have: lookup, name, site type, int flag, owner class,
     * target type, method name, returning a CallSite.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class);
    }

    /**
     * Site type (boolean)void for ModelDataBank.reloadModels; it must match the invokeExact call
     * in reloadModels.
     */
    private static MethodType reloadModelsType() {
        return MethodType.methodType(Void.TYPE, Boolean.TYPE);
    }
    /**
     * Slot 2 links ModelDataBank.setDisplayList as a static ()void call.
     */
    private static void setDisplayList() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", setDisplayListType(), 1, ModelDataBank.class, setDisplayListType(), "setDisplayList"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 3 links GL11.glCallList; slots 9, 16 and 20 link the same method separately, so each is
     * linked on its own first use.
     */
    private static void callBodyList(int list) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", callListType(), 1, GL11.class, callListType(), "glCallList"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(list);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType setDisplayListType() {
        return MethodType.methodType(Void.TYPE);
    }

    private static MethodType callListType() {
        return MethodType.methodType(Void.TYPE, Integer.TYPE);
    }
    /**
     * Slot 4 links func_110577_a on TextureManager with flag 0. The site type takes the manager as
     * first argument, and the target type takes only the ResourceLocation.
     */
    private static void bindTextureRed(TextureManager textureManager, ResourceLocation resourceLocation) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bindTextureSiteType(), 0, TextureManager.class, bindTextureType(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(textureManager, resourceLocation);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Site type with the receiver first; Linkage.site checks the linked target type against this
     * one.
     */
    private static MethodType bindTextureSiteType() {
        return MethodType.methodType(Void.TYPE, TextureManager.class, ResourceLocation.class);
    }

    /**
     * Target type without the receiver, passed to the bootstrap as the method's own signature.
     */
    private static MethodType bindTextureType() {
        return MethodType.methodType(Void.TYPE, ResourceLocation.class);
    }

    /**
     * Slot 5 links FMLClientHandler.getClient as a receiver call returning Minecraft.
     */
    private static Minecraft getClient(FMLClientHandler instance) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getClientSiteType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The (Minecraft) cast sets the return type invokeExact uses; without it the call type
            // would not match (FMLClientHandler)Minecraft and would throw.
            return (Minecraft)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType getClientSiteType() {
        return MethodType.methodType(Minecraft.class, FMLClientHandler.class);
    }
    private static MethodType getClientType() {
        return MethodType.methodType(Minecraft.class);
    }
    /**
     * Slot 6 links the static FMLClientHandler.instance accessor; the cast to FMLClientHandler is
     * needed for invokeExact in the same way.
     */
    private static FMLClientHandler instance() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (FMLClientHandler)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }


    private static MethodType instanceType() {
        return MethodType.methodType(FMLClientHandler.class);
    }
    /**
     * Slot 7 links GL11.glTranslated for the long-range raise; the matching lowering uses slot 11.
     */
    private static void translateLightUp(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared (double,double,double)void type for the glTranslated and glScaled sites; passing
     * non-double arguments would break invokeExact.
     */
    private static MethodType tripleDoubleType() {
        return MethodType.methodType(Void.TYPE, Double.TYPE, Double.TYPE, Double.TYPE);
    }
    private static void scaleLight(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glScaled"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 9 draws the light-on list inside the scaled long-range transform.
     */
    private static void callLightOnListScaled(int list) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", callListType(), 1, GL11.class, callListType(), "glCallList"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(list);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 10 links glScaled again, separately from slot 8; it is given 1/dist to cancel the
     * earlier scale.
     */
    private static void scaleLightInverse(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glScaled"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 11 lowers by 0.21 after the long-range draw.
     */
    private static void translateLightDown(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 12 raises by 0.21 for the near-range branch; slot 21 undoes it.
     */
    private static void translateLightUpElse(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 13 binds the texture for the near-range lit case, using the manager from slots 14 and
     * 15.
     */
    private static void bindTextureRedOn(TextureManager textureManager, ResourceLocation resourceLocation) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bindTextureSiteType(), 0, TextureManager.class, bindTextureType(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(textureManager, resourceLocation);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 14 links getClient for the near-range lit case.
     */
    private static Minecraft getClientLightOn(FMLClientHandler instance) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getClientSiteType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Minecraft)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static FMLClientHandler instanceLightOn() {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (FMLClientHandler)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }


    /**
     * Slot 16 draws the EdgeLightON list without scaling.
     */
    private static void callLightOnList(int list) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", callListType(), 1, GL11.class, callListType(), "glCallList"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(list);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 17 binds the texture for the unlit case; like the lit path, it binds textureRed.
     */
    private static void bindTextureRedOff(TextureManager textureManager, ResourceLocation resourceLocation) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", bindTextureSiteType(), 0, TextureManager.class, bindTextureType(), "func_110577_a"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(textureManager, resourceLocation);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static Minecraft getClientLightOff(FMLClientHandler instance) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", getClientSiteType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Minecraft)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static FMLClientHandler instanceLightOff() {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (FMLClientHandler)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }


    /**
     * Slot 20 draws the EdgeLightOFF list.
     */
    private static void callLightOffList(int list) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", callListType(), 1, GL11.class, callListType(), "glCallList"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(list);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    /**
     * Slot 21 is the last of the 22 slots sized in Linkage's static block; a new helper would need
     * a larger array.
     */
    private static void translateLightDownElse(double x, double y, double z) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", tripleDoubleType(), 1, GL11.class, tripleDoubleType(), "glTranslated"), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(x, y, z);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on each use.
    private static final class Linkage {
        /**
         * Linked result, a MethodHandle or CallSite; null when error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed; get throws it in place of returning value.
         */
        final LinkageError error;
        /**
         * One cell per helper, indexed by the literal slot number in each helper; the atomic array
         * makes the first stored result visible to all threads.
         */
        static final AtomicReferenceArray<Linkage> cells;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only stores into an empty slot, so when threads race the first result
         * wins. Every caller gets back that stored entry, even if its own attempt differed.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(slot, null, new Linkage(value, error));
            return Linkage.cells.get(slot);
        }

        /**
         * Throws the same stored error object on every call; there is no retry after a failure.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap handle with the given arguments and checks the result before it is
         * cached.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            Object object;
            try {
                // invokeWithArguments adapts the Object array to the handle's parameter types,
                // boxing and unboxing the int flag.
                object = bootstrap.invokeWithArguments(arguments);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the site type the caller passed, so a target whose type differs
                // from what the helper will invokeExact is rejected at link time.
                if (!((CallSite)object).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
            }
            catch (Error e) {
                // Errors pass through unwrapped, so LinkageErrors from the bootstrap reach the
                // caller's cache as they are.
                throw e;
            }
            catch (Throwable t) {
                // The ClassCastException and WrongMethodTypeException above, and any other
                // non-Error, become BootstrapMethodError so the caller's LinkageError catch stores
                // them.
                throw new BootstrapMethodError(t);
            }
            return object;
        }

        /**
         * Like site, but returns the bootstrap's result as a value; it first rejects a bootstrap
         * with fewer than two parameters or a first parameter that is not Lookup.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity of the class in arguments[2] makes invoke
                // convert it to that type. A mismatch throws and is wrapped as
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective lookup exception to the LinkageError that fits it, so callers can
         * cache it.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // A cause that is already a LinkageError is returned as it is, without a new wrapper.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError)e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field cases.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause when present, otherwise the exception itself, so the
            // stack trace still leads to the lookup failure.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as it is.
         * The RuntimeException return type only lets callers write throw in front.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T)error;
        }

        static {
            // 22 cells cover slots 0 through 21, one per helper; all start null, meaning not yet
            // linked.
            cells = new AtomicReferenceArray<>(22);
        }
    }
}
