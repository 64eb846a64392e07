/*
 * Draws a taxiway edge light as a body display list plus a lamp display list; the lamp's list,
 * texture and scale depend on the world light level and the viewing distance. Every outside call
 * (ModelDataBank, GL11, FMLClientHandler, TextureManager) goes through a private static helper. On
 * first use each helper links a CallSite through a shared bootstrap handle, then keeps the site,
 * or the LinkageError from linking, in its own slot of a static atomic array. renderLight takes
 * either a far path (an enlarged lit lamp) or a near path (a lit or unlit lamp), and each path
 * reverses its GL translate and scale before returning. The slots are static, so all instances and
 * threads share the linked sites.
 */
package lordelix.blocks.light.taxiwayedgelight;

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
 * Provides the body and lamp drawing hooks that ModelBaseNormalMetadata declares, plus readModel
 * for IUseWeightModel.
 */
public class TaxiwayEdgeLightModel extends ModelBaseNormalMetadata
		implements IUseWeightModel {

	/**
	 * ModelDataBank.ModelInit is called directly, not through a linked call site, so it runs again
	 * for each new instance.
	 */
	public TaxiwayEdgeLightModel() {
		ModelDataBank.ModelInit();
	}

	/**
	 * Hands the flag straight to ModelDataBank.reloadModels through the call site in slot 0; the
	 * first call does the linking, so a linking failure shows up here as the cached error.
	 */
	@Override
	public void readModel(boolean UseWeightModel) {
		reloadModels(UseWeightModel);
	}

	/**
	 * ModelDataBank.setDisplayList (slot 2) runs before EdgeBody is drawn through GL11.glCallList
	 * (slot 3), and the two steps keep this order on every call.
	 */
	@Override
	protected void ModelBodyRender() {
		setDisplayList();
		glCallListBody(DisplayListIDs.EdgeBody);
	}

	/**
	 * Only distance and world_light_level decide what is drawn. The lamp counts as lit when
	 * world_light_level is below 0.5, so 0.49 draws lit and 0.5 draws unlit.
	 */
	@Override
	protected void renderLight(EntityPlayer player, TileEntity tile,
			double distance, float world_light_level, int lightMetaData,
			int player_head_ang_direction_head_north_is_zero) {
		boolean lightON = world_light_level < 0.5;
		// The far path needs both a distance above 8 and a lit lamp. An unlit lamp at any
		// distance, or a lit one at 8 or less, takes the near path.
		if (distance > 8 && lightON) {
			// far away the light is drawn enlarged so it stays visible
			distance = 1 + (distance - 8) / 10;
			// The reciprocal is taken after distance has been overwritten, so it exactly cancels
			// the scale applied below; for 18 it is 0.5.
			double inverseScale = 1 / distance;
			// Evaluation runs instanceFar first, then getClientFar on that handler, then reads
			// field_71446_o from the returned Minecraft. That TextureManager then receives
			// func_110577_a with textureBlew.
			bindTextureFar(getClientFar(instanceFar()).field_71446_o,
					textureBlew);

			// The lamp is raised 0.21 before scaling, so the scale grows it about the raised point
			// and not about the block origin.
			translateUpFar(0, 0.21, 0);

			scaleFar(distance, distance, distance);

			// The far path always draws the lit list, because it only runs when the lamp is lit.
			glCallListFar(DisplayListIDs.EdgeLightON);

			// The undo steps run in reverse order of the setup: unscale first, then translate
			// down. In the other order, with a factor of 2 the -0.21 translate would act in scaled
			// space as -0.42, and after unscaling the matrix would stay 0.21 - 0.42 = -0.21 lower
			// than on entry.
			scaleInverseFar(inverseScale, inverseScale, inverseScale);

			translateDownFar(0, -0.21, 0);
		} else {
			// The near path uses one raise and one lower around both lamp states and applies no
			// scaling, so the lamp keeps its model size.
			translateUpNear(0, 0.21, 0);

			if (lightON) {
				// Follows the same lookup chain as the far path, but through its own helpers in
				// slots 13 to 16, so the lit near path links separately from the far path.
				bindTextureNearOn(
						getClientNearOn(instanceNearOn()).field_71446_o,
						textureBlew);
				glCallListNearOn(DisplayListIDs.EdgeLightON);

			} else {
				// The unlit near path uses slots 17 to 20 and binds the same textureBlew texture,
				// but draws EdgeLightOFF.
				bindTextureNearOff(
						getClientNearOff(instanceNearOff()).field_71446_o,
						textureBlew);

				glCallListNearOff(DisplayListIDs.EdgeLightOFF);

			}

			// Cancels the raise above and returns the GL matrix to its state on entry, so drawing
			// that follows is not shifted.
			translateDownNear(0, -0.21, 0);
		}
	}

    /**
     * Keeps one linked result per slot of cells: a value (a CallSite, or the bootstrap
     * MethodHandle in slot 1) or the LinkageError raised while linking. keep stores with
     * compareAndSet against null, so when threads race the first stored entry wins and each thread
     * reads back that same one. Failures are stored too, so get rethrows the same error on every
     * later use and never retries. callSite requires a CallSite whose target type equals
     * arguments[2]; any non-Error throwable, its own type checks included, becomes a
     * BootstrapMethodError. pass rethrows any Throwable unchecked.
     */
    private static final class Linkage { private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(22); private final Object value; private final LinkageError error; private Linkage(Object value, LinkageError error) { this.value = value; this.error = error; } private static Linkage keep(int cell, Object value, LinkageError error) { cells.compareAndSet(cell, null, new Linkage(value, error)); return (Linkage) cells.get(cell); } private Object get() { if (this.error != null) { throw this.error; } return this.value; } private static Object callSite(MethodHandle bootstrap, Object... arguments) { try { Object produced = bootstrap.invokeWithArguments(arguments); if (!(produced instanceof CallSite)) { throw new ClassCastException(); } if (!((CallSite) produced).getTarget().type().equals(arguments[2])) { throw new WrongMethodTypeException(); } return produced; } catch (Error error) { throw error; } catch (Throwable throwable) { throw new BootstrapMethodError(throwable); } } private static Object constant(MethodHandle bootstrap, Object... arguments) { try { if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) { throw new BootstrapMethodError(); } return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); } catch (Error error) { throw error; } catch (Throwable throwable) { throw new BootstrapMethodError(throwable); } } private static LinkageError failure(ReflectiveOperationException cause) { if (cause.getCause() instanceof LinkageError) { return (LinkageError) cause.getCause(); } LinkageError error = new IncompatibleClassChangeError(cause.getMessage()); if (cause instanceof IllegalAccessException) { error = new IllegalAccessError(cause.getMessage()); } if (cause instanceof NoSuchMethodException) { error = new NoSuchMethodError(cause.getMessage()); } if (cause instanceof NoSuchFieldException) { error = new NoSuchFieldError(cause.getMessage()); } error.initCause(cause.getCause() == null ? cause : cause.getCause()); return error; } private static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T { throw (T) throwable; } }

    /**
     * Finds the bootstrap once and keeps it in slot 1: a static method m on A taking (Lookup,
     * String, MethodType, int, Class, MethodType, String) and returning CallSite.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = (Linkage) Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, Class.class, MethodType.class, String.class })), null);
            } catch (ReflectiveOperationException opaque) {
                // Linkage.failure turns the reflective exception into the matching LinkageError,
                // so it can be stored and rethrown like any linking failure.
                linked = Linkage.keep(1, null, Linkage.failure(opaque));
            } catch (LinkageError opaque) {
                linked = Linkage.keep(1, null, opaque);
            }
        }
        // If the lookup failed, this rethrows the stored error, and every helper needing the
        // bootstrap fails the same way from then on.
        return (MethodHandle) linked.get();
    }

    /**
     * Every helper below follows this pattern. It reads its slot, and if the slot is empty it
     * calls the bootstrap with a lookup, a name string, the call-site type, an int, the owner
     * class, the target's own type and the target method name. It then keeps the resulting site,
     * or keeps the LinkageError instead. Two threads may both link, but only the first stored
     * result is ever used.
     */
    private static void reloadModels(boolean useWeightModel) {
        Linkage linked = (Linkage) Linkage.cells.get(0);
        if (linked == null) {

            try {
                // The call-site type (boolean)void must equal the target type, or callSite throws
                // a BootstrapMethodError, which is caught and stored like any other LinkageError.
                linked = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Boolean.TYPE }), 1, ModelDataBank.class, MethodType.methodType(Void.TYPE, new Class[] { Boolean.TYPE }), "reloadModels"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(0, null, opaque);
            }
        }
        // invokeExact needs the symbolic type at this call, here (boolean)void, to equal the
        // target type that callSite already checked. Anything the target throws, checked or not,
        // passes through unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(useWeightModel);
        } catch (Throwable throwable) {
            // pass always throws; writing throw in front of it only tells the compiler this path
            // ends.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Links ModelDataBank.setDisplayList with a no-argument void type in slot 2; ModelBodyRender
     * is its only caller here.
     */
    private static void setDisplayList() {
        Linkage linked = (Linkage) Linkage.cells.get(2);
        if (linked == null) {

            try {
                linked = Linkage.keep(2, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[0]), 1, ModelDataBank.class, MethodType.methodType(Void.TYPE, new Class[0]), "setDisplayList"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(2, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Draws a GL display list through GL11.glCallList, with the site kept in slot 3 for the body.
     * glCallListFar, glCallListNearOn and glCallListNearOff link the same target into slots 9, 16
     * and 20.
     */
    private static void glCallListBody(int list) {
        Linkage linked = (Linkage) Linkage.cells.get(3);
        if (linked == null) {

            try {
                linked = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), "glCallList"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(3, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Calls func_110577_a on the given TextureManager (slot 4). The call-site type carries the
     * receiver as its first parameter, while the target type given to the bootstrap leaves it out:
     * (ResourceLocation)void.
     */
    private static void bindTextureFar(TextureManager textureMgr, ResourceLocation location) {
        Linkage linked = (Linkage) Linkage.cells.get(4);
        if (linked == null) {

            try {
                linked = Linkage.keep(4, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { TextureManager.class, ResourceLocation.class }), 0, TextureManager.class, MethodType.methodType(Void.TYPE, new Class[] { ResourceLocation.class }), "func_110577_a"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(4, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(textureMgr, location);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Calls getClient on the given handler, with the site kept in slot 5; only the far path uses
     * it.
     */
    private static Minecraft getClientFar(FMLClientHandler instance) {
        Linkage linked = (Linkage) Linkage.cells.get(5);
        if (linked == null) {

            try {
                linked = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Minecraft.class, new Class[] { FMLClientHandler.class }), 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class, new Class[0]), "getClient"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(5, null, opaque);
            }
        }
        try {
            // The (Minecraft) cast sets the symbolic return type of invokeExact. Without it the
            // type would be (FMLClientHandler)Object, which would not match the linked type, and
            // invokeExact would throw WrongMethodTypeException.
            return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Calls the static FMLClientHandler.instance with no arguments (slot 6); its result goes to
     * getClientFar.
     */
    private static FMLClientHandler instanceFar() {
        Linkage linked = (Linkage) Linkage.cells.get(6);
        if (linked == null) {

            try {
                linked = Linkage.keep(6, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(FMLClientHandler.class, new Class[0]), 1, FMLClientHandler.class, MethodType.methodType(FMLClientHandler.class, new Class[0]), "instance"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(6, null, opaque);
            }
        }
        try {
            return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Runs GL11.glTranslated with the three offsets; slot 7 serves only the far path's raise.
     */
    private static void translateUpFar(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(7);
        if (linked == null) {

            try {
                linked = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glTranslated"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(7, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Runs GL11.glScaled (slot 8); the far path passes the distance-derived factor for all three
     * axes.
     */
    private static void scaleFar(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(8);
        if (linked == null) {

            try {
                linked = Linkage.keep(8, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glScaled"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(8, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 9 draws the lit list on the far path only.
     */
    private static void glCallListFar(int list) {
        Linkage linked = (Linkage) Linkage.cells.get(9);
        if (linked == null) {

            try {
                linked = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), "glCallList"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(9, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A second glScaled site in slot 10. It receives the reciprocal factor, so together with
     * scaleFar the net scale is 1.
     */
    private static void scaleInverseFar(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(10);
        if (linked == null) {

            try {
                linked = Linkage.keep(10, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glScaled"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(10, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A glTranslated site in slot 11 that lowers the far path by the same 0.21 it was raised.
     */
    private static void translateDownFar(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(11);
        if (linked == null) {

            try {
                linked = Linkage.keep(11, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glTranslated"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(11, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A glTranslated site in slot 12, used for the near raise in both the lit and unlit cases.
     */
    private static void translateUpNear(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(12);
        if (linked == null) {

            try {
                linked = Linkage.keep(12, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glTranslated"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(12, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A func_110577_a site in slot 13, used only by the lit near path.
     */
    private static void bindTextureNearOn(TextureManager textureMgr, ResourceLocation location) {
        Linkage linked = (Linkage) Linkage.cells.get(13);
        if (linked == null) {

            try {
                linked = Linkage.keep(13, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { TextureManager.class, ResourceLocation.class }), 0, TextureManager.class, MethodType.methodType(Void.TYPE, new Class[] { ResourceLocation.class }), "func_110577_a"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(13, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(textureMgr, location);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A getClient site in slot 14, feeding bindTextureNearOn.
     */
    private static Minecraft getClientNearOn(FMLClientHandler instance) {
        Linkage linked = (Linkage) Linkage.cells.get(14);
        if (linked == null) {

            try {
                linked = Linkage.keep(14, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Minecraft.class, new Class[] { FMLClientHandler.class }), 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class, new Class[0]), "getClient"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(14, null, opaque);
            }
        }
        try {
            return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * An FMLClientHandler.instance site in slot 15, feeding getClientNearOn.
     */
    private static FMLClientHandler instanceNearOn() {
        Linkage linked = (Linkage) Linkage.cells.get(15);
        if (linked == null) {

            try {
                linked = Linkage.keep(15, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(FMLClientHandler.class, new Class[0]), 1, FMLClientHandler.class, MethodType.methodType(FMLClientHandler.class, new Class[0]), "instance"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(15, null, opaque);
            }
        }
        try {
            return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 16 draws EdgeLightON on the lit near path.
     */
    private static void glCallListNearOn(int list) {
        Linkage linked = (Linkage) Linkage.cells.get(16);
        if (linked == null) {

            try {
                linked = Linkage.keep(16, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), "glCallList"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(16, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A func_110577_a site in slot 17, used only by the unlit near path.
     */
    private static void bindTextureNearOff(TextureManager textureMgr, ResourceLocation location) {
        Linkage linked = (Linkage) Linkage.cells.get(17);
        if (linked == null) {

            try {
                linked = Linkage.keep(17, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { TextureManager.class, ResourceLocation.class }), 0, TextureManager.class, MethodType.methodType(Void.TYPE, new Class[] { ResourceLocation.class }), "func_110577_a"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(17, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(textureMgr, location);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * A getClient site in slot 18, feeding bindTextureNearOff.
     */
    private static Minecraft getClientNearOff(FMLClientHandler instance) {
        Linkage linked = (Linkage) Linkage.cells.get(18);
        if (linked == null) {

            try {
                linked = Linkage.keep(18, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Minecraft.class, new Class[] { FMLClientHandler.class }), 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class, new Class[0]), "getClient"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(18, null, opaque);
            }
        }
        try {
            return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * An FMLClientHandler.instance site in slot 19, feeding getClientNearOff.
     */
    private static FMLClientHandler instanceNearOff() {
        Linkage linked = (Linkage) Linkage.cells.get(19);
        if (linked == null) {

            try {
                linked = Linkage.keep(19, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(FMLClientHandler.class, new Class[0]), 1, FMLClientHandler.class, MethodType.methodType(FMLClientHandler.class, new Class[0]), "instance"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(19, null, opaque);
            }
        }
        try {
            return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 20 draws EdgeLightOFF, the only list drawn when the lamp is unlit.
     */
    private static void glCallListNearOff(int list) {
        Linkage linked = (Linkage) Linkage.cells.get(20);
        if (linked == null) {

            try {
                linked = Linkage.keep(20, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Integer.TYPE }), "glCallList"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(20, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 21 is the last index of the 22-slot array; together, the bootstrap and the helpers use
     * each index from 0 to 21 exactly once.
     */
    private static void translateDownNear(double value, double value2, double value3) {
        Linkage linked = (Linkage) Linkage.cells.get(21);
        if (linked == null) {

            try {
                linked = Linkage.keep(21, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "no mName method", MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), 1, GL11.class, MethodType.methodType(Void.TYPE, new Class[] { Double.TYPE, Double.TYPE, Double.TYPE }), "glTranslated"), null);
            } catch (LinkageError opaque) {
                linked = Linkage.keep(21, null, opaque);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(value, value2, value3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
}
