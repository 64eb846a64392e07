/*
 * Renders a runway center-line light on the client. The body comes from a display list that
 * ModelDataBank sets up, and the lamp face is chosen from viewing distance, world brightness and
 * the tile's light mode. Every call out to ModelDataBank, GL11, FMLClientHandler, TextureManager,
 * the tile and this model's own render methods goes through a private static helper. Each helper
 * builds a CallSite once through a shared bootstrap handle and caches it in its own fixed slot of
 * Linkage.cells, numbered 0 to 26. A link that fails with a LinkageError is cached as that error
 * and rethrown on every later call to that helper.
 */
package lordelix.blocks.light.runwaycenterlinelight;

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
 * ModelBaseの小派生クラス
 * Modelのクラス分け
 */
@SideOnly(Side.CLIENT)
public class RunwayCenterLineLightModel extends AngleLightModelBase implements IUseWeightModel {

	// コンストラクタ
	public RunwayCenterLineLightModel() {
		// Requested on every construction of this model, before readModel or any render call can
		// reach ModelDataBank.
		ModelDataBank.ModelInit(); //ModelDataBankへのModelInitのリクエストの送信
	}

	/**
	 * ModelDataBankでモデルを読み込む
	 *
	 * @param UseWeightModel WeightModelを使うかどうか
	 */
	@Override
	public void readModel(boolean UseWeightModel) {
		//ModelDataBankを通じてReadModelを呼ぶ
		invokeReadModel(ModelDataBank.instance, UseWeightModel);
	}

	//dispListの登録をModelDataBankの方でして、使用をこっちでする
	@Override
	protected void ModelBodyRender() {
		// Body部描画
		invokeSetDisplayList();
		// Order matters: setDisplayList is invoked before glCallList on every body render, so the
		// list is ready by the time it is replayed.
		callGlList(DisplayListIDs.CenterLineBody);
	}

	/**
	 * Chooses between a far and a near drawing. lightMode_ON is true only when worldbright is
	 * below 0.5. The far path runs only when that holds and distance exceeds 8, so in bright light
	 * the near path runs at any distance.
	 */
	@Override
	protected void renderAngleLight(EntityPlayer player, TileAngleLightNormal tile,
			double distance, float worldbright, double angle) {
		// Angle light

		final boolean lightMode_ON = worldbright < 0.5;

		// Exactly 8 still takes the near path; just above 8 the far scale starts at about 1.
		if (distance > 8 && lightMode_ON) { // 離れていれば遠クリア

			// Scale grows by 1 for every 10 blocks beyond 8: at distance 28 it is 1 + 20/10 = 3,
			// and distance is then reused to hold 1/3.
			distance = 1 + (distance - 8) / 10;
			// scale = 拡大率
			final double scale = distance;
			// distance = 拡大率の逆数
			distance = 1 / distance;

			// 通常モードなら白、それ以外は赤
			if (isLightModeNormalFar((TileRunwayCenterLineLight) tile)) {
				// 灯火
				bindFarWhite(fetchClientFarLit(fetchHandlerFarLit()).field_71446_o, textureWhite);
			} else {
				// Both branches take the client from FMLClientHandler and bind on its
				// field_71446_o. They differ only in the ResourceLocation and in the cache slots
				// their helpers use.
				bindFarRed(fetchClientFarUnlit(fetchHandlerFarUnlit()).field_71446_o, textureRed);
			}

			// The scale-up, draw, scale-down sequence restores the prior GL scale without a matrix
			// push or pop. With scale 3 the second call multiplies by 1/3, which returns the
			// matrix to its earlier scale.
			scaleFirst(scale, scale, scale); //拡大
			renderRedLon(this);
			scaleSecond(distance, distance, distance); //縮小


		} else {
			// 遠クリアの範囲外なら
			//{{近}}

			// 通常モードなら白、それ以外は赤
			final boolean LightModeRemotely = isLightModeNormalNear((TileRunwayCenterLineLight) tile);

			// This flag only picks the texture. Whether the LEDs draw lit or unlit depends solely
			// on lightMode_ON, so a normal-mode tile in daylight gets the white texture with the
			// off LEDs.
			if (LightModeRemotely) {
				// 灯火
				bindNearWhite(fetchClientNearLit(fetchHandlerNearLit()).field_71446_o, textureWhite);
			} else {
				bindNearRed(fetchClientNearUnlit(fetchHandlerNearUnlit()).field_71446_o, textureRed);
			}

			// render
			if (lightMode_ON) {
				// The LED geometry is drawn once, then again after a 180 degree turn about the Y
				// axis, so the same geometry also faces the opposite way.
				callLightOnLed(this);
				rotateOn(180, 0, 1, 0);
				callLightOnLedAfterRotate(this);
			} else {
				// Same two-sided drawing as the lit case, using the off LED geometry.
				callLightOffLed(this);
				rotateOff(180, 0, 1, 0);
				callLightOffLedAfterRotate(this);
			}
		}
	}

	/**
	 * Calls readModel(boolean) on bank through slot 0. The call-site type carries the
	 * ModelDataBank receiver as its first parameter, while the member type passed after the owner
	 * class leaves it out. After the first call the cached site is reused.
	 */
	private static void invokeReadModel(ModelDataBank bank, boolean useWeight) {
		Linkage linked = Linkage.cells.get(0);

		// Two threads may both see null and both link. Linkage.keep lets only the first result
		// into the slot, and both then continue with that stored one.
		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				// Argument order matters to Linkage.site. After the bootstrap handle come the
				// lookup, a name, the call-site type, an int, the owner class, the member's own
				// type and the member name. site checks the returned target against the call-site
				// type, which is the third of these.
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), lookup, "no mName method", readModelType(), 0, ModelDataBank.class, readModelParamType(), "readModel"), null);
			} catch (LinkageError error) {
				// An error is stored in place of a site, so every later call rethrows it from
				// get() without trying to link again.
				linked = Linkage.keep(0, null, error);
			}
		}

		// invokeExact needs the exact static types: a void call with (ModelDataBank, boolean),
		// matching readModelType. Any mismatch raises WrongMethodTypeException.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(bank, useWeight);
		} catch (Throwable thrown) {
			// pass rethrows the Throwable unchanged, so checked exceptions from the target surface
			// without being declared here.
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Looks up the static method m on A with bootstrapType and caches the handle in slot 1. Every
	 * linking helper calls this before building its site.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);

		if (linked == null) {

			try {
				// A ReflectiveOperationException is turned into a matching LinkageError by
				// failure, so it is cached like any other link failure.
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(A.class, "m", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}

		// After a failed lookup, get() rethrows the cached error here. The calling helper's
		// LinkageError handler then stores it in that helper's own slot as well.
		return (MethodHandle) linked.get();
	}

	private static MethodType bootstrapType() {
		// The first three parameters are the Lookup, name and call-site type, as in a standard
		// bootstrap method. They are followed by the int, owner class, member type and member name
		// that every site call passes.
		Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class, int.class, Class.class, MethodType.class, String.class};
		return MethodType.methodType(CallSite.class, parameters);
	}

	/**
	 * Call-site type with the ModelDataBank receiver first, used both to link and to check the
	 * target. readModelParamType is the same method without the receiver.
	 */
	private static MethodType readModelType() {
		Class<?>[] parameters = new Class<?>[]{ModelDataBank.class, boolean.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static MethodType readModelParamType() {
		Class<?>[] parameters = new Class<?>[]{boolean.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Calls setDisplayList on ModelDataBank through slot 2 with no instance, so the call-site type
	 * and the member type are both ()void.
	 */
	private static void invokeSetDisplayList() {
		Linkage linked = Linkage.cells.get(2);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), lookup, "no mName method", voidNoArgType(), 1, ModelDataBank.class, voidNoArgType(), "setDisplayList"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType voidNoArgType() {
		Class<?>[] parameters = new Class<?>[0];
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Calls GL11.glCallList through slot 3, passing list through unchanged. Both types are
	 * (int)void because the target takes no receiver.
	 */
	private static void callGlList(int list) {
		Linkage linked = Linkage.cells.get(3);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), lookup, "no mName method", intVoidType(), 1, GL11.class, intVoidType(), "glCallList"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType intVoidType() {
		Class<?>[] parameters = new Class<?>[]{int.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Calls getLightModeNormal on the tile through slot 4 and returns its result.
	 * isLightModeNormalNear links the same method separately in slot 14, so each branch of
	 * renderAngleLight keeps its own cache.
	 */
	private static boolean isLightModeNormalFar(TileRunwayCenterLineLight tile) {
		Linkage linked = Linkage.cells.get(4);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), lookup, "no mName method", lightModeParamType(), 0, TileRunwayCenterLineLight.class, booleanNoArgType(), "getLightModeNormal"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}

		try {
			// The (boolean) cast is part of the invokeExact call type. Without it the call would
			// not match (TileRunwayCenterLineLight)boolean.
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(tile);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType lightModeParamType() {
		Class<?>[] parameters = new Class<?>[]{TileRunwayCenterLineLight.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	private static MethodType booleanNoArgType() {
		Class<?>[] parameters = new Class<?>[0];
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Calls func_110577_a on manager with location through slot 5. bindFarRed, bindNearWhite and
	 * bindNearRed link the same method in slots 8, 15 and 18.
	 */
	private static void bindFarWhite(TextureManager manager, ResourceLocation location) {
		Linkage linked = Linkage.cells.get(5);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), lookup, "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureParamType(), "func_110577_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(manager, location);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Receiver first, then the ResourceLocation. bindTextureParamType is the same signature
	 * without the receiver.
	 */
	private static MethodType bindTextureType() {
		Class<?>[] parameters = new Class<?>[]{TextureManager.class, ResourceLocation.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static MethodType bindTextureParamType() {
		Class<?>[] parameters = new Class<?>[]{ResourceLocation.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Calls getClient on handler through slot 6. The other three client fetchers link the same
	 * method in slots 9, 16 and 19.
	 */
	private static Minecraft fetchClientFarLit(FMLClientHandler handler) {
		Linkage linked = Linkage.cells.get(6);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), lookup, "no mName method", getClientParamType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}

		try {
			return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType getClientParamType() {
		Class<?>[] parameters = new Class<?>[]{FMLClientHandler.class};
		return MethodType.methodType(Minecraft.class, parameters);
	}

	private static MethodType getClientType() {
		Class<?>[] parameters = new Class<?>[0];
		return MethodType.methodType(Minecraft.class, parameters);
	}

	/**
	 * Calls the static instance() of FMLClientHandler through slot 7; the other handler fetchers
	 * use slots 10, 17 and 20. The result is passed straight into a fetchClient helper.
	 */
	private static FMLClientHandler fetchHandlerFarLit() {
		Linkage linked = Linkage.cells.get(7);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), lookup, "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}

		try {
			return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Used as both the call-site type and the member type, since the target is static and takes no
	 * arguments.
	 */
	private static MethodType instanceType() {
		Class<?>[] parameters = new Class<?>[0];
		return MethodType.methodType(FMLClientHandler.class, parameters);
	}

	private static void bindFarRed(TextureManager manager, ResourceLocation location) {
		Linkage linked = Linkage.cells.get(8);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), lookup, "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureParamType(), "func_110577_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(manager, location);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Minecraft fetchClientFarUnlit(FMLClientHandler handler) {
		Linkage linked = Linkage.cells.get(9);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), lookup, "no mName method", getClientParamType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}

		try {
			return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static FMLClientHandler fetchHandlerFarUnlit() {
		Linkage linked = Linkage.cells.get(10);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), lookup, "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}

		try {
			return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Calls GL11.glScaled through slot 11. scaleSecond links the same method in slot 13, so the up
	 * and down scalings keep separate caches.
	 */
	private static void scaleFirst(double x, double y, double z) {
		Linkage linked = Linkage.cells.get(11);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), lookup, "no mName method", threeDoubleType(), 1, GL11.class, threeDoubleType(), "glScaled"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(x, y, z);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType threeDoubleType() {
		Class<?>[] parameters = new Class<?>[]{double.class, double.class, double.class};
		return MethodType.methodType(void.class, parameters);
	}

	/**
	 * Calls this model's renderREDLON through slot 12, passing the model as the explicit receiver.
	 */
	private static void renderRedLon(RunwayCenterLineLightModel model) {
		Linkage linked = Linkage.cells.get(12);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), lookup, "no mName method", renderType(), 0, RunwayCenterLineLightModel.class, voidNoArgType(), "renderREDLON"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * The receiver is the only parameter. This type is shared by renderRedLon and the four LED
	 * helpers, whose member type is ()void.
	 */
	private static MethodType renderType() {
		Class<?>[] parameters = new Class<?>[]{RunwayCenterLineLightModel.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void scaleSecond(double x, double y, double z) {
		Linkage linked = Linkage.cells.get(13);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), lookup, "no mName method", threeDoubleType(), 1, GL11.class, threeDoubleType(), "glScaled"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(x, y, z);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Links getLightModeNormal again, in slot 14, for the near branch.
	 */
	private static boolean isLightModeNormalNear(TileRunwayCenterLineLight tile) {
		Linkage linked = Linkage.cells.get(14);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), lookup, "no mName method", lightModeParamType(), 0, TileRunwayCenterLineLight.class, booleanNoArgType(), "getLightModeNormal"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}

		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(tile);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void bindNearWhite(TextureManager manager, ResourceLocation location) {
		Linkage linked = Linkage.cells.get(15);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), lookup, "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureParamType(), "func_110577_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(manager, location);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Minecraft fetchClientNearLit(FMLClientHandler handler) {
		Linkage linked = Linkage.cells.get(16);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), lookup, "no mName method", getClientParamType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}

		try {
			return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static FMLClientHandler fetchHandlerNearLit() {
		Linkage linked = Linkage.cells.get(17);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), lookup, "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}

		try {
			return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void bindNearRed(TextureManager manager, ResourceLocation location) {
		Linkage linked = Linkage.cells.get(18);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), lookup, "no mName method", bindTextureType(), 0, TextureManager.class, bindTextureParamType(), "func_110577_a"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(manager, location);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Minecraft fetchClientNearUnlit(FMLClientHandler handler) {
		Linkage linked = Linkage.cells.get(19);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), lookup, "no mName method", getClientParamType(), 0, FMLClientHandler.class, getClientType(), "getClient"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}

		try {
			return (Minecraft) ((CallSite) linked.get()).getTarget().invokeExact(handler);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static FMLClientHandler fetchHandlerNearUnlit() {
		Linkage linked = Linkage.cells.get(20);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), lookup, "no mName method", instanceType(), 1, FMLClientHandler.class, instanceType(), "instance"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}

		try {
			return (FMLClientHandler) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Calls renderLightON_LED through slot 21. callLightOnLedAfterRotate links the same method in
	 * slot 23, so the two calls differ only in their slot.
	 */
	private static void callLightOnLed(RunwayCenterLineLightModel model) {
		Linkage linked = Linkage.cells.get(21);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), lookup, "no mName method", renderType(), 0, RunwayCenterLineLightModel.class, voidNoArgType(), "renderLightON_LED"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Calls GL11.glRotated with angle and axis through slot 22. rotateOff links the same method in
	 * slot 25.
	 */
	private static void rotateOn(double angle, double x, double y, double z) {
		Linkage linked = Linkage.cells.get(22);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), lookup, "no mName method", fourDoubleType(), 1, GL11.class, fourDoubleType(), "glRotated"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(angle, x, y, z);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Angle in degrees first, then the x, y and z of the rotation axis, as glRotated takes them.
	 */
	private static MethodType fourDoubleType() {
		Class<?>[] parameters = new Class<?>[]{double.class, double.class, double.class, double.class};
		return MethodType.methodType(void.class, parameters);
	}

	private static void callLightOnLedAfterRotate(RunwayCenterLineLightModel model) {
		Linkage linked = Linkage.cells.get(23);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), lookup, "no mName method", renderType(), 0, RunwayCenterLineLightModel.class, voidNoArgType(), "renderLightON_LED"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Calls renderLightOFF_LED through slot 24. callLightOffLedAfterRotate repeats it in slot 26.
	 */
	private static void callLightOffLed(RunwayCenterLineLightModel model) {
		Linkage linked = Linkage.cells.get(24);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), lookup, "no mName method", renderType(), 0, RunwayCenterLineLightModel.class, voidNoArgType(), "renderLightOFF_LED"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void rotateOff(double angle, double x, double y, double z) {
		Linkage linked = Linkage.cells.get(25);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), lookup, "no mName method", fourDoubleType(), 1, GL11.class, fourDoubleType(), "glRotated"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(angle, x, y, z);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static void callLightOffLedAfterRotate(RunwayCenterLineLightModel model) {
		Linkage linked = Linkage.cells.get(26);

		if (linked == null) {
			MethodHandles.Lookup lookup = MethodHandles.lookup();
			try {
				linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), lookup, "no mName method", renderType(), 0, RunwayCenterLineLightModel.class, voidNoArgType(), "renderLightOFF_LED"), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}

		try {
			((CallSite) linked.get()).getTarget().invokeExact(model);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cache entry for one slot. It holds either a linked value (a CallSite, or the bootstrap
	 * MethodHandle in slot 1) or the LinkageError from linking, and it is never replaced once
	 * stored.
	 */
	private static final class Linkage {
		/**
		 * Holds 27 slots, indices 0 to 26, one per helper above. A new helper needs a new index
		 * and a larger array, or it will throw IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(27);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage keep(int cell, Object value, LinkageError error) {

			// compareAndSet from null means the first store wins. The re-read returns that winner,
			// which may not be the Linkage just built if another thread linked the same slot
			// first.
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * Throws the same stored error instance on every call, so its stack trace shows the first
		 * failed link rather than the current call.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Runs the bootstrap with the arguments spread as its parameters. It then requires a
		 * CallSite whose target type equals arguments[2].
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {

			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Requires a bootstrap with at least two parameters and a Lookup first. It invokes the
		 * bootstrap and converts the result to the class in arguments[2] through an identity
		 * handle; failures are wrapped as in site.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {

			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Returns the cause directly when it is already a LinkageError. Otherwise it chooses
		 * IllegalAccessError, NoSuchMethodError or NoSuchFieldError by exception type, falls back
		 * to IncompatibleClassChangeError, and keeps the message.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}

			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if (thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if (thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}

			// The new error's cause is the exception's own cause when present, else the exception
			// itself. For example, a NoSuchMethodException with no cause becomes the cause of the
			// new NoSuchMethodError.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * The cast to T is erased, so nothing is checked at run time and the original throwable
		 * leaves unchanged, checked or not. The RuntimeException return type only lets callers
		 * write throw pass(...); the method never returns normally.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
