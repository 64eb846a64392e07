package lordelix.modcore.gui;

import lordelix.blocks.facility.gloundsine.GroundSineGui;
import lordelix.blocks.facility.gloundsine.GroundSineTile;
import lordelix.blocks.facility.guidepanel.GuidePanelGui;
import lordelix.blocks.facility.guidepanel.TileGuidePanel;
import lordelix.blocks.facility.localizer.LocalizerGui;
import lordelix.blocks.facility.localizer.LocalizerTile;
import lordelix.blocks.facility.runwaynumber.RunwayNumberGui;
import lordelix.blocks.facility.runwaynumber.TileRunwayNumber;
import lordelix.blocks.light.approachlight.ApproachLightGui;
import lordelix.blocks.light.approachlight.ApproachLightTile;
import lordelix.blocks.light.papi.PAPIGui;
import lordelix.blocks.light.papi.TilePAPI;
import lordelix.blocks.light.obstaclelight.ObstacleLightGui;
import lordelix.blocks.light.obstaclelight.TileObstacleLight;
import lordelix.blocks.light.runwaydistancemarkerlight.RunwayDistanceMarkerGui;
import lordelix.blocks.light.runwaydistancemarkerlight.TileRunwayDistanceMarkerLight;
import lordelix.landingpoint.LandingPointGui;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.gui.RadarContainerAirPortSer;
import lordelix.modcore.commonver.GuiID;
import lordelix.radar.artsdisplay.ArtsDisplayGui;
import lordelix.radar.artsdisplay.ArtsDisplayTile;
import lordelix.towingcar.TowingCarDriverGui;
import lordelix.modsystem.navigation.navsetting.MessageReqNavSetting;
import lordelix.modsystem.navigation.navsetting.NavSettingGui;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.modsystem.navigation.vordme.VORDMEGui;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;

/**
 * Both methods switch on the same GuiID, the server one returning containers and the client one
 * screens, so a new GUI needs a case in each.
 */
public class ModAirPortGuiHandler implements IGuiHandler {

	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// Listed IDs get a plain container whatever block is at x, y, z; unlisted IDs fall through
		// to null.
		TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
		switch (GuiID.getById(ID)) {
		//Lights
		case ApproachLight:
		case PAPI:
		case ObstacleLight:
		case RunwayDistanceMarker:
			return new ContainerAirPort();

		//Facilities
		case GroundSine:
		case GuidePanel:
		case Localizer:
		case RunwayNumber:
			return new ContainerAirPort();

		//Navigation
		case LandingPoint:
		case NavSetting:
		case VORDMESetting:
			return new ContainerAirPort();

		//Radar
		case Arts:
			// The cast holds because the server-side player is an EntityPlayerMP.
			return new RadarContainerAirPortSer((EntityPlayerMP) player);

		//TowingCar
		case TowingCarDriver:
			return new ContainerAirPort();

		}
		return null;
	}

	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// The screen for the tile at x, y, z; null when the tile there is not the screen's.
		TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
		switch (GuiID.getById(ID)) {
		//Lights
		case ApproachLight:
			return tile instanceof ApproachLightTile ? new ApproachLightGui((ApproachLightTile) tile) : null;
		case PAPI:
			return tile instanceof TilePAPI ? new PAPIGui((TilePAPI) tile) : null;
		case ObstacleLight:
			return tile instanceof TileObstacleLight ? new ObstacleLightGui((TileObstacleLight) tile) : null;
		case RunwayDistanceMarker:
			return tile instanceof TileRunwayDistanceMarkerLight ? new RunwayDistanceMarkerGui((TileRunwayDistanceMarkerLight) tile) : null;

		//Facilities
		case GroundSine:
			return tile instanceof GroundSineTile ? new GroundSineGui((GroundSineTile) tile) : null;
		case GuidePanel:
			return tile instanceof TileGuidePanel ? new GuidePanelGui((TileGuidePanel) tile) : null;
		case Localizer:
			return tile instanceof LocalizerTile ? new LocalizerGui((LocalizerTile) tile) : null;
		case RunwayNumber:
			return tile instanceof TileRunwayNumber ? new RunwayNumberGui((TileRunwayNumber) tile) : null;

		//Navigation
		case LandingPoint:
			if (tile instanceof TileLandingPoint)
				return new LandingPointGui((TileLandingPoint) tile);
			return null;
		case NavSetting:
			// The request is sent and the screen opens at once, without waiting for a reply.
			PacketHandlerAPM.sendPacketServer(new MessageReqNavSetting());
			return new NavSettingGui();
		case VORDMESetting:
			if (tile instanceof TileVORDME)
				return new VORDMEGui((TileVORDME) tile);
			return null;

		//Radar
		case Arts:
			return tile instanceof ArtsDisplayTile ? new ArtsDisplayGui((ArtsDisplayTile) tile) : null;

		//TowingCar
		case TowingCarDriver:
			return new TowingCarDriverGui(player);

		}
		return null;
	}

}
