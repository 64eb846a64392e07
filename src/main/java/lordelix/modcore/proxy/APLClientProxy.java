/*
 * Does the client-only part of the proxy contract: registerRenderer binds a renderer to each tile
 * class and adds a client command and the nav key, and onRenderTickPost draws the ILS receiver
 * overlay. AirportEventManager calls onRenderTickPost in the END phase of every render tick
 * through ModLordeLix.proxy. init stays the empty one inherited from APLCommonProxy.
 */
package lordelix.modcore.proxy;

import lordelix.blocks.facility.asde.ASDERenderer;
import lordelix.blocks.facility.asde.TileASDE;
import lordelix.blocks.facility.glideslope.GlideSlopeRendere;
import lordelix.blocks.facility.glideslope.GlideSlopeTile;
import lordelix.blocks.facility.gloundsine.GroundSineRenderer;
import lordelix.blocks.facility.gloundsine.GroundSineTile;
import lordelix.blocks.facility.localizer.LocalizerRenderer;
import lordelix.blocks.facility.localizer.LocalizerTile;
import lordelix.blocks.facility.pbb.PBBRenderer;
import lordelix.blocks.facility.pbb.TilePBB;
import lordelix.blocks.facility.psr.PSRRendere;
import lordelix.blocks.facility.psr.TilePSR;
import lordelix.blocks.facility.runwaynumber.RunwayNumberRenderer;
import lordelix.blocks.facility.runwaynumber.TileRunwayNumber;
import lordelix.blocks.facility.guidepanel.GuidePanelRenderer;
import lordelix.blocks.facility.guidepanel.TileGuidePanel;
import lordelix.blocks.light.endlight.EndLightRenderer;
import lordelix.blocks.light.endlight.TileEndLight;
import lordelix.blocks.light.obstaclelight.ObstacleLightRenderer;
import lordelix.blocks.light.obstaclelight.TileObstacleLight;
import lordelix.blocks.light.overrunareaedgelight.OverrunAreaEdgeLightRenderer;
import lordelix.blocks.light.overrunareaedgelight.TileOverrunAreaEdgeLight;
import lordelix.blocks.light.runwaycenterlinelight.RunwayCenterLineLightRenderer;
import lordelix.blocks.light.runwaycenterlinelight.TileRunwayCenterLineLight;
import lordelix.blocks.light.runwayedgelight.RunwayEdgeLightRenderer;
import lordelix.blocks.light.runwayedgelight.TileRunwayEdgeLight;
import lordelix.blocks.light.runwaytouchdownzonelight.RunwayTouchdownZoneLightRenderer;
import lordelix.blocks.light.runwaytouchdownzonelight.TileRunwayTouchdownZoneLight;
import lordelix.blocks.light.taxiwaycenterlinelight.TaxiwayCenterLineLightRenderer;
import lordelix.blocks.light.taxiwaycenterlinelight.TileTaxiwayCenterLineLight;
import lordelix.blocks.light.taxiwayedgelight.TaxiwayEdgeLightRenderer;
import lordelix.blocks.light.taxiwayedgelight.TileTaxiwayEdgeLight;
import lordelix.blocks.light.aerodromebeacon.TileAerodromeBeacon;
import lordelix.blocks.light.aerodromebeacon.AerodromeBeaconRenderer;
import lordelix.blocks.light.approachlight.ApproachLightTile;
import lordelix.blocks.light.approachlight.ApproachLightRenderer;
import lordelix.blocks.light.apronlighting.ApronLightingTile;
import lordelix.blocks.light.apronlighting.ApronLightingRenderer;
import lordelix.blocks.light.papi.TilePAPI;
import lordelix.blocks.light.papi.PAPIRenderer;
import lordelix.blocks.light.runwaydistancemarkerlight.TileRunwayDistanceMarkerLight;
import lordelix.blocks.light.runwaydistancemarkerlight.RunwayDistanceMarkerLightRenderer;

import lordelix.modsystem.navigation.ils.CommandILSCli;
import lordelix.modsystem.navigation.ils.ILSReceiverGui;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.modsystem.navigation.vordme.VORDMERenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.input.Keyboard;

/**
 * The client's proxy: each part binds its tile renderers here.
 */
public class APLClientProxy extends APLCommonProxy {
	/**
	 * Each bind maps one tile class to one renderer instance, so every tile of that class is drawn
	 * by the same object; a tile class with no line here gets no special renderer.
	 */
	@Override
	public void registerRenderer() {
		//Lights
		ClientRegistry.bindTileEntitySpecialRenderer(TileAerodromeBeacon.class, new AerodromeBeaconRenderer());
		// Each bind stands alone, so the grouping into lights, facilities and navigation does not
		// affect drawing.
		ClientRegistry.bindTileEntitySpecialRenderer(ApproachLightTile.class, new ApproachLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(ApronLightingTile.class, new ApronLightingRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePAPI.class, new PAPIRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayDistanceMarkerLight.class, new RunwayDistanceMarkerLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileEndLight.class, new EndLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileObstacleLight.class, new ObstacleLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileOverrunAreaEdgeLight.class, new OverrunAreaEdgeLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayCenterLineLight.class, new RunwayCenterLineLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayEdgeLight.class, new RunwayEdgeLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayTouchdownZoneLight.class, new RunwayTouchdownZoneLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileTaxiwayCenterLineLight.class, new TaxiwayCenterLineLightRenderer());
		// A tile class bound twice would keep only the later renderer, so each class appears here
		// once.
		ClientRegistry.bindTileEntitySpecialRenderer(TileTaxiwayEdgeLight.class, new TaxiwayEdgeLightRenderer());

		//Facilities
		ClientRegistry.bindTileEntitySpecialRenderer(TileASDE.class, new ASDERenderer());
		// Facility renderers follow the same rule of one class to one renderer, each built once
		// here at registration time.
		ClientRegistry.bindTileEntitySpecialRenderer(GlideSlopeTile.class, new GlideSlopeRendere());
		ClientRegistry.bindTileEntitySpecialRenderer(GroundSineTile.class, new GroundSineRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(LocalizerTile.class, new LocalizerRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePBB.class, new PBBRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePSR.class, new PSRRendere());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayNumber.class, new RunwayNumberRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileGuidePanel.class, new GuidePanelRenderer());

		//Navigation
		ClientRegistry.bindTileEntitySpecialRenderer(TileVORDME.class, new VORDMERenderer());
		// The ILS command goes through ClientCommandHandler, so it is handled on the client and
		// not sent to the server.
		ClientCommandHandler.instance.func_71560_a(new CommandILSCli());
		// Registering the binding puts it in the controls menu and lets the game track its
		// presses; keyNavSetting is static, so it already exists even though it is declared
		// further down.
		ClientRegistry.registerKeyBinding(keyNavSetting);

		//Radar

		//TowingCar

	}

	//Navigation: the key that opens the nav setting screen (KeyInputObserver reads it on the client only)
	public static final KeyBinding keyNavSetting = new KeyBinding("key.lordelix.navsetting", Keyboard.KEY_N, "LordeLix");

	//Navigation
	public final ILSReceiverGui ilsReceiverGui = new ILSReceiverGui();

	/**
	 * Runs after the frame has been drawn, so the overlay goes on top of the world view.
	 */
	@Override
	public void onRenderTickPost() {
		//Navigation
		Minecraft mc = Minecraft.func_71410_x();
		// The player is null while no world is loaded, such as on the title screen, so nothing is
		// drawn then; the second argument is true whenever that settings value is not 0, e.g. 0
		// gives false and 1 gives true.
		if (mc.field_71439_g != null) ilsReceiverGui.drawGui(mc.field_71439_g, mc.field_71474_y.field_74320_O != 0);

	}
}
