/*
 * Renders a taxiway centre-line light on the client: the body comes from a display list, and the
 * lamp is drawn lit, scaled for distance, or dark. Nearly every outside call (ModelDataBank, GL11,
 * FMLClientHandler, TextureManager and this model's own LED renderers) goes through a private
 * static wrapper. Each wrapper links a CallSite on first use through the bootstrap handle A.m and
 * caches it in its own slot of Linkage.cells. Slot 0 holds the bootstrap handle itself, and slots
 * 1 to 21 belong one each to the wrappers. A slot keeps either a linked call site or the
 * LinkageError from linking it, so a failure repeats on every later call instead of being retried.
 */
package lordelix.blocks.light.taxiwaycenterlinelight;

import lordelix.modcore.normal.AngleLightModelBase;
import lordelix.modcore.normal.TileAngleLightNormal;
import lordelix.modcore.DisplayListIDs;
import lordelix.util.IUseWeightModel;
import lordelix.util.ModelDataBank;

import com.anatawa12.tools.lib.A;

import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Client-side only, so the GL11, texture and Minecraft client calls below are never linked on a
 * dedicated server.
 */
@SideOnly(Side.CLIENT)
public class TaxiwayCenterLineLightModel  extends AngleLightModelBase implements IUseWeightModel{
	
	/**
	 * Runs ModelDataBank.ModelInit directly, with no call-site wrapper, each time an instance is
	 * built, so before readModel or any render on that instance.
	 */
	public TaxiwayCenterLineLightModel(){
		ModelDataBank.ModelInit();
	}
	@Override
	public void readModel(boolean UseWeightModel) {
	
		// Forwards the flag unchanged to ModelDataBank.reloadModels through the call site cached
		// in slot 1.
		reloadModels(UseWeightModel);

		
	}

	@Override
	protected void ModelBodyRender() {
	
		// ModelDataBank.setDisplayList runs on every body render, immediately before the list is
		// drawn.
		setDisplayList();

		// Draws the display list whose id is DisplayListIDs.CenterLineBody through GL11.glCallList
		// (slot 3).
		callList(DisplayListIDs.CenterLineBody);

		
	}

	@Override
	protected void renderAngleLight(EntityPlayer player,
			TileAngleLightNormal tile, double distance, float lightLevel,double YawInDegrees) {
		// The lamp counts as lit only when lightLevel is strictly below 0.5: 0.3 gives lit, while
		// 0.5 or above takes the dark branch at the end.
		boolean isLightOn=lightLevel<0.5f;
        // The far branch needs both a lit lamp and a distance strictly over 8; at exactly 8.0 a
        // lit lamp still takes the near branch.
        if((distance>8.0D) && isLightOn)
		{
		
			// The scale grows by 0.1 per unit beyond 8: a distance of 28 gives 1 + 20/10 = 3.0,
			// and 8.5 gives 1.05.
			distance = 1.0D+(distance-8D)/10D;
			// The reciprocal of the scale, so the later glScaled call reverses the enlargement:
			// 1/3.0 is about 0.333 for a distance of 28.
			double inverseScale = 1/distance;
			// Gets the FMLClientHandler instance, then its Minecraft client, then that client's
			// field_71446_o, which is passed as the TextureManager to bind textureGreen.
			bindTextureFar(getClientFar(clientHandlerFar()).field_71446_o, textureGreen);
			
			// Enlarges the same amount on all three axes so the lamp keeps its shape.
			scaleUp(distance,distance,
					distance);
			
			// Draws renderREDLON once while the enlarged scale is in force.
			callRenderREDLON(this);
			// Multiplies the current matrix by the inverse scale so that later drawing is not
			// enlarged; the factors cancel only up to floating-point rounding.
			scaleDown(inverseScale, inverseScale, inverseScale);
			
			
		}
        
		else if(isLightOn) //夜間/近距離
		{
			// Binds textureGreen through the near-branch wrappers, which link separately from the
			// far ones (slots 10, 11 and 12).
			bindTextureNear(getClientNear(clientHandlerNear()).field_71446_o, textureGreen);
			// First pass of renderLightON_LED, in the current orientation.
			renderLightOnFirst(this);
			// Turns 180 degrees about the Y axis, so the second pass of the same LED geometry
			// faces the opposite way.
			rotateNear(180, 0, 1,0);
			// This pass stays under the 180-degree turn; the method does not undo it.
			renderLightOnSecond(this);
		}else {
			//消灯時のテクスチャ
			bindTextureDark(getClientDark(clientHandlerDark()).field_71446_o, textureDarkGreen);
			// Draws renderLightOFF_LED with textureDarkGreen bound; this is also the branch for
			// any lightLevel of 0.5 or more, near or far.
			renderLightOffFirst(this);
			// Same 180-degree Y turn as the lit branch, linked in its own slot (20).
			rotateDark(180, 0, 1,0);
			renderLightOffSecond(this);
		}
	}
	// Call sites are bootstrapped lazily through A.m and cached per slot.
	private static final class Linkage {
	    /**
	     * 22 slots, indexed 0 to 21, one per cached link; an empty slot (null) means that link has
	     * not been attempted yet.
	     */
	    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(22);

	    /**
	     * Either the linked object (a CallSite, or the bootstrap MethodHandle in slot 0) or null
	     * when linking failed.
	     */
	    final Object value;
	    /**
	     * Non-null only for a failed link; get gives it priority over value.
	     */
	    final LinkageError error;

	    Linkage(Object value, LinkageError error) {
	      this.value = value;
	      this.error = error;
	    }

	    /**
	     * compareAndSet stores only into an empty slot, and the method then returns what the slot
	     * holds. If two threads link at once, both use the first result stored, and the loser's
	     * result is dropped.
	     */
	    static Linkage keep(int i, Object value, LinkageError error) {
	      cells.compareAndSet(i, null, new Linkage(value, error));
	      return cells.get(i);
	    }

	    /**
	     * Rethrows the same cached error instance on every call once linking has failed.
	     */
	    Object get() {
	      if (error != null) throw error;
	      return value;
	    }

	    /**
	     * Runs the bootstrap with args, which are lookup, name, call-site type, int, owner class,
	     * target type and member name. It accepts the result only if it is a CallSite whose target
	     * type equals args[2], the call-site type; that match is what lets the callers'
	     * invokeExact succeed.
	     */
	    static Object site(MethodHandle h, Object... args) {
	      try {
	        Object o = h.invokeWithArguments(args);
	        if (!(o instanceof CallSite)) throw new ClassCastException();
	        if (!((CallSite) o).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
	        return o;
	      } catch (Error e) {
	        throw e;
	      } catch (Throwable e) {
	        throw new BootstrapMethodError(e);
	      }
	    }

	    static Object constant(MethodHandle h, Object... args) {
	      try {
	        if (h.type().parameterCount() < 2 || h.type().parameterType(0) != MethodHandles.Lookup.class) {
	          throw new BootstrapMethodError();
	        }
	        return MethodHandles.identity((Class<?>) args[2]).invoke(h.invokeWithArguments(args));
	      } catch (Error e) {
	        throw e;
	      } catch (Throwable e) {
	        throw new BootstrapMethodError(e);
	      }
	    }

	    /**
	     * Turns a reflective lookup failure into the matching LinkageError. A cause that is
	     * already a LinkageError is returned as is. Otherwise the default is
	     * IncompatibleClassChangeError, replaced by IllegalAccessError, NoSuchMethodError or
	     * NoSuchFieldError for the matching exception type, with the underlying cause, or e
	     * itself, attached.
	     */
	    static LinkageError failure(ReflectiveOperationException e) {
	      if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();

	      LinkageError err = new IncompatibleClassChangeError(e.getMessage());
	      if (e instanceof IllegalAccessException) {
	        err = new IllegalAccessError(e.getMessage());
	      }
	      if (e instanceof NoSuchMethodException) {
	        err = new NoSuchMethodError(e.getMessage());
	      }
	      if (e instanceof NoSuchFieldException) {
	        err = new NoSuchFieldError(e.getMessage());
	      }
	      err.initCause(e.getCause() == null ? e : e.getCause());
	      return err;
	    }

	    /**
	     * Always throws its argument. The unchecked cast lets checked throwables leave methods
	     * that declare none, with the original type and stack trace unchanged; the caller's
	     * "throw" never runs and only satisfies the compiler.
	     */
	    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
	      throw (T) t;
	    }
	  }

	  /**
	   * Resolves the bootstrap A.m once, with this seven-parameter type, and shares it with every
	   * wrapper. A failure is cached in slot 0 and rethrown on each later call.
	   */
	  private static MethodHandle bootstrapHandle() {
	    MethodType bootstrapType = MethodType.methodType(
	        CallSite.class,
	        MethodHandles.Lookup.class,
	        String.class,
	        MethodType.class,
	        int.class,
	        Class.class,
	        MethodType.class,
	        String.class);

	    Linkage memo = Linkage.cells.get(0);
	    if (memo == null) {
	      try {
	        // findStatic requires A.m to be static, with exactly this type and accessible from
	        // this class; otherwise a ReflectiveOperationException is thrown and converted by
	        // Linkage.failure.
	        MethodHandle bootstrap = MethodHandles.lookup().findStatic(A.class, "m", bootstrapType);
	        memo = Linkage.keep(0, bootstrap, null);
	      } catch (ReflectiveOperationException e) {
	        memo = Linkage.keep(0, null, Linkage.failure(e));
	      } catch (LinkageError e) {
	        memo = Linkage.keep(0, null, e);
	      }
	    }
	    // Throws the cached LinkageError instead of returning when slot 0 holds a failure.
	    return (MethodHandle) memo.get();
	  }

	  /**
	   * Each wrapper follows this pattern. It reads its slot, links on first use, caches the call
	   * site or the LinkageError, then calls the target with invokeExact. The exact type check in
	   * Linkage.site makes the argument and return types here match the target.
	   */
	  private static void reloadModels(boolean useWeightModel) {
	    MethodType type = MethodType.methodType(void.class, boolean.class);

	    Linkage c = Linkage.cells.get(1);
	    if (c == null) {
	      try {
	        // The int 1 is passed together with the owner class and the same type as the call
	        // site, as every wrapper for a static target does (ModelDataBank, GL11,
	        // FMLClientHandler.instance).
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, ModelDataBank.class, type, "reloadModels");
	        c = Linkage.keep(1, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(1, null, e);
	      }
	    }
	    // Exceptions thrown by the target are rethrown unchanged through Linkage.pass, not
	    // wrapped.
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(useWeightModel);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * ModelDataBank.setDisplayList with no arguments, cached in slot 2.
	   */
	  private static void setDisplayList() {
	    MethodType type = MethodType.methodType(void.class);

	    Linkage c = Linkage.cells.get(2);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, ModelDataBank.class, type, "setDisplayList");
	        c = Linkage.keep(2, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(2, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact();
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Calls GL11.glCallList with the given id, cached in slot 3.
	   */
	  private static void callList(int listId) {
	    MethodType type = MethodType.methodType(void.class, int.class);

	    Linkage c = Linkage.cells.get(3);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, GL11.class, type, "glCallList");
	        c = Linkage.keep(3, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(3, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(listId);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Calls func_110577_a on the given manager with the texture, cached in slot 4.
	   */
	  private static void bindTextureFar(TextureManager manager, ResourceLocation texture) {
	    MethodType type = MethodType.methodType(void.class, TextureManager.class, ResourceLocation.class);

	    Linkage c = Linkage.cells.get(4);
	    if (c == null) {
	      try {
	        // The int 0 is passed with the receiver-free type (void, ResourceLocation), while the
	        // call-site type begins with TextureManager. Every wrapper for an instance target uses
	        // this pairing.
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TextureManager.class, MethodType.methodType(void.class, ResourceLocation.class), "func_110577_a");
	        c = Linkage.keep(4, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(4, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(manager, texture);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Calls getClient on the handler passed in, cached in slot 5.
	   */
	  private static Minecraft getClientFar(FMLClientHandler handler) {
	    MethodType type = MethodType.methodType(Minecraft.class, FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(5);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class), "getClient");
	        c = Linkage.keep(5, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(5, null, e);
	      }
	    }
	    // Stays null only if invokeExact throws, and in that case pass rethrows before the return.
	    Minecraft result = null;
	    try {
	      result = ((Minecraft) ((CallSite) c.get()).getTarget().invokeExact(handler));
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * Gets the result of the static FMLClientHandler.instance, cached in slot 6.
	   */
	  private static FMLClientHandler clientHandlerFar() {
	    MethodType type = MethodType.methodType(FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(6);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, FMLClientHandler.class, type, "instance");
	        c = Linkage.keep(6, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(6, null, e);
	      }
	    }
	    FMLClientHandler result = null;
	    try {
	      result = ((FMLClientHandler) ((CallSite) c.get()).getTarget().invokeExact());
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * GL11.glScaled in slot 7; scaleDown links the same target separately in slot 9.
	   */
	  private static void scaleUp(double x, double y, double z) {
	    MethodType type = MethodType.methodType(void.class, double.class, double.class, double.class);

	    Linkage c = Linkage.cells.get(7);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, GL11.class, type, "glScaled");
	        c = Linkage.keep(7, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(7, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(x, y, z);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Invokes renderREDLON on the given model as the receiver, cached in slot 8.
	   */
	  private static void callRenderREDLON(TaxiwayCenterLineLightModel model) {
	    MethodType type = MethodType.methodType(void.class, TaxiwayCenterLineLightModel.class);

	    Linkage c = Linkage.cells.get(8);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TaxiwayCenterLineLightModel.class, MethodType.methodType(void.class), "renderREDLON");
	        c = Linkage.keep(8, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(8, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(model);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Same target as scaleUp, but a failure here is cached only in slot 9.
	   */
	  private static void scaleDown(double x, double y, double z) {
	    MethodType type = MethodType.methodType(void.class, double.class, double.class, double.class);

	    Linkage c = Linkage.cells.get(9);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, GL11.class, type, "glScaled");
	        c = Linkage.keep(9, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(9, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(x, y, z);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Same target as bindTextureFar, linked separately in slot 10.
	   */
	  private static void bindTextureNear(TextureManager manager, ResourceLocation texture) {
	    MethodType type = MethodType.methodType(void.class, TextureManager.class, ResourceLocation.class);

	    Linkage c = Linkage.cells.get(10);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TextureManager.class, MethodType.methodType(void.class, ResourceLocation.class), "func_110577_a");
	        c = Linkage.keep(10, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(10, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(manager, texture);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Same target as getClientFar, linked separately in slot 11.
	   */
	  private static Minecraft getClientNear(FMLClientHandler handler) {
	    MethodType type = MethodType.methodType(Minecraft.class, FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(11);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class), "getClient");
	        c = Linkage.keep(11, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(11, null, e);
	      }
	    }
	    Minecraft result = null;
	    try {
	      result = ((Minecraft) ((CallSite) c.get()).getTarget().invokeExact(handler));
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * Same static instance lookup as clientHandlerFar, linked separately in slot 12.
	   */
	  private static FMLClientHandler clientHandlerNear() {
	    MethodType type = MethodType.methodType(FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(12);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, FMLClientHandler.class, type, "instance");
	        c = Linkage.keep(12, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(12, null, e);
	      }
	    }
	    FMLClientHandler result = null;
	    try {
	      result = ((FMLClientHandler) ((CallSite) c.get()).getTarget().invokeExact());
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * Calls renderLightON_LED on the model, cached in slot 13.
	   */
	  private static void renderLightOnFirst(TaxiwayCenterLineLightModel model) {
	    MethodType type = MethodType.methodType(void.class, TaxiwayCenterLineLightModel.class);

	    Linkage c = Linkage.cells.get(13);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TaxiwayCenterLineLightModel.class, MethodType.methodType(void.class), "renderLightON_LED");
	        c = Linkage.keep(13, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(13, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(model);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * GL11.glRotated, with the angle in degrees and the axis as (x, y, z), cached in slot 14.
	   */
	  private static void rotateNear(double angle, double x, double y, double z) {
	    MethodType type = MethodType.methodType(void.class, double.class, double.class, double.class, double.class);

	    Linkage c = Linkage.cells.get(14);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, GL11.class, type, "glRotated");
	        c = Linkage.keep(14, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(14, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(angle, x, y, z);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Links the same renderLightON_LED target as renderLightOnFirst, in slot 15.
	   */
	  private static void renderLightOnSecond(TaxiwayCenterLineLightModel model) {
	    MethodType type = MethodType.methodType(void.class, TaxiwayCenterLineLightModel.class);

	    Linkage c = Linkage.cells.get(15);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TaxiwayCenterLineLightModel.class, MethodType.methodType(void.class), "renderLightON_LED");
	        c = Linkage.keep(15, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(15, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(model);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Same texture-bind target as the other two bind wrappers, in slot 16.
	   */
	  private static void bindTextureDark(TextureManager manager, ResourceLocation texture) {
	    MethodType type = MethodType.methodType(void.class, TextureManager.class, ResourceLocation.class);

	    Linkage c = Linkage.cells.get(16);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TextureManager.class, MethodType.methodType(void.class, ResourceLocation.class), "func_110577_a");
	        c = Linkage.keep(16, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(16, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(manager, texture);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * getClient for the dark branch, in slot 17.
	   */
	  private static Minecraft getClientDark(FMLClientHandler handler) {
	    MethodType type = MethodType.methodType(Minecraft.class, FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(17);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, FMLClientHandler.class, MethodType.methodType(Minecraft.class), "getClient");
	        c = Linkage.keep(17, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(17, null, e);
	      }
	    }
	    Minecraft result = null;
	    try {
	      result = ((Minecraft) ((CallSite) c.get()).getTarget().invokeExact(handler));
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * FMLClientHandler.instance for the dark branch, in slot 18.
	   */
	  private static FMLClientHandler clientHandlerDark() {
	    MethodType type = MethodType.methodType(FMLClientHandler.class);

	    Linkage c = Linkage.cells.get(18);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, FMLClientHandler.class, type, "instance");
	        c = Linkage.keep(18, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(18, null, e);
	      }
	    }
	    FMLClientHandler result = null;
	    try {
	      result = ((FMLClientHandler) ((CallSite) c.get()).getTarget().invokeExact());
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }

	    return result;
	  }

	  /**
	   * Calls renderLightOFF_LED on the model, cached in slot 19.
	   */
	  private static void renderLightOffFirst(TaxiwayCenterLineLightModel model) {
	    MethodType type = MethodType.methodType(void.class, TaxiwayCenterLineLightModel.class);

	    Linkage c = Linkage.cells.get(19);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TaxiwayCenterLineLightModel.class, MethodType.methodType(void.class), "renderLightOFF_LED");
	        c = Linkage.keep(19, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(19, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(model);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Same glRotated target as rotateNear, in slot 20.
	   */
	  private static void rotateDark(double angle, double x, double y, double z) {
	    MethodType type = MethodType.methodType(void.class, double.class, double.class, double.class, double.class);

	    Linkage c = Linkage.cells.get(20);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 1, GL11.class, type, "glRotated");
	        c = Linkage.keep(20, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(20, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(angle, x, y, z);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }

	  /**
	   * Links the same renderLightOFF_LED target as renderLightOffFirst, in slot 21, the last
	   * index that fits the 22-slot array.
	   */
	  private static void renderLightOffSecond(TaxiwayCenterLineLightModel model) {
	    MethodType type = MethodType.methodType(void.class, TaxiwayCenterLineLightModel.class);

	    Linkage c = Linkage.cells.get(21);
	    if (c == null) {
	      try {
	        Object h = Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "no mName method", type, (int) 0, TaxiwayCenterLineLightModel.class, MethodType.methodType(void.class), "renderLightOFF_LED");
	        c = Linkage.keep(21, h, null);
	      } catch (LinkageError e) {
	        c = Linkage.keep(21, null, e);
	      }
	    }
	    try {
	      ((CallSite) c.get()).getTarget().invokeExact(model);
	    } catch (Throwable e) {
	      throw Linkage.pass(e);
	      }
	  }
}
