package lordelix.modcore.proxy;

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

import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * The client's proxy: each part binds its tile renderers here.
 */
public class APLClientProxy extends APLCommonProxy {
	@Override
	public void registerRenderer() {
		//Lights
		ClientRegistry.bindTileEntitySpecialRenderer(TileAerodromeBeacon.class, new AerodromeBeaconRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(ApproachLightTile.class, new ApproachLightRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(ApronLightingTile.class, new ApronLightingRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePAPI.class, new PAPIRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayDistanceMarkerLight.class, new RunwayDistanceMarkerLightRenderer());

		//Facilities

		//Navigation

		//Radar

		//TowingCar

	}

	@Override
	public void onRenderTickPost() {
		//Navigation

	}
}
