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

import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * The client's proxy: each part binds its tile renderers here.
 */
public class APLClientProxy extends APLCommonProxy {
	@Override
	public void registerRenderer() {
		//Lights

		//Facilities
		ClientRegistry.bindTileEntitySpecialRenderer(TileASDE.class, new ASDERenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(GlideSlopeTile.class, new GlideSlopeRendere());
		ClientRegistry.bindTileEntitySpecialRenderer(GroundSineTile.class, new GroundSineRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(LocalizerTile.class, new LocalizerRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePBB.class, new PBBRenderer());
		ClientRegistry.bindTileEntitySpecialRenderer(TilePSR.class, new PSRRendere());
		ClientRegistry.bindTileEntitySpecialRenderer(TileRunwayNumber.class, new RunwayNumberRenderer());

		//Navigation

		//Radar

		//TowingCar

	}

	@Override
	public void onRenderTickPost() {
		//Navigation

	}
}
