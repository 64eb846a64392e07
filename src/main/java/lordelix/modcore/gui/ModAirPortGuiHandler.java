/*
 * Maps a GUI ID and block position to what opens on each side: the server side returns a
 * container, mostly a plain ContainerAirPort, while the client side returns a screen. Most client
 * screens are built around the tile entity at x, y, z and need it to be of the expected class,
 * returning null otherwise. The ID is turned into a GuiID before either switch, so both methods
 * pick their case from the same value.
 */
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

	/**
	 * Called on the server side; x, y, z carry the block position, but only the RunwayNumber case
	 * reads it.
	 */
	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// Listed IDs get a plain container whatever block is at x, y, z; unlisted IDs fall through
		// to null.
		switch (GuiID.getById(ID)) {
		// For these IDs the server makes no check of the block, so only the client side tests the
		// tile. For example, a Localizer ID at a position now holding some other block still gets
		// a container here while the client returns null.
		case TowingCarDriver:
		case LandingPoint:
		case NavSetting:
		case VORDMESetting:
		case GuidePanel:
		case ApproachLight:
		case Localizer:
		case PAPI:
		case ObstacleLight:
		case RunwayDistanceMarker:
		case GroundSine:
			return new ContainerAirPort();
		case Arts:
			// The cast holds because the server-side player is an EntityPlayerMP.
			return new RadarContainerAirPortSer((EntityPlayerMP) player);
		case RunwayNumber:
			// Only RunwayNumber checks the block on the server side.
			TileEntity tileRN = world.func_175625_s(new BlockPos(x, y, z));
			if (tileRN instanceof TileRunwayNumber)
				return new ContainerAirPort();
			// A missing or different tile entity yields null here, matching what the client case
			// returns for the same position.
			return null;
		}
		return null;
	}

	/**
	 * Called on the client side with the same arguments; each case returns a screen or null.
	 */
	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		switch (GuiID.getById(ID)) {
		// TowingCarDriver and NavSetting are the only cases that build a screen without reading
		// any tile entity.
		case TowingCarDriver:
			return new TowingCarDriverGui(player);
		case LandingPoint:
			// `tile` is declared once for the whole switch; later cases reassign it before reading
			// it.
			TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
			// instanceof is false for null, so an empty position also leads to the null return
			// rather than a cast failure.
			if (tile instanceof TileLandingPoint)
				return new LandingPointGui((TileLandingPoint) tile);
			return null;
		case NavSetting:
			// The request is sent and the screen opens at once, without waiting for a reply.
			PacketHandlerAPM.sendPacketServer(new MessageReqNavSetting());
			return new NavSettingGui();
		// VORDMESetting and every case after it follow one pattern: look up the tile at the
		// position, check its class, and pass it, cast, to the screen's constructor.
		case VORDMESetting:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TileVORDME)
				return new VORDMEGui((TileVORDME) tile);
			return null;
		case GuidePanel:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TileGuidePanel)
				return new GuidePanelGui((TileGuidePanel) tile);
			return null;
		case ApproachLight:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof ApproachLightTile)
				return new ApproachLightGui((ApproachLightTile) tile);
			return null;
		case Localizer:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof LocalizerTile)
				return new LocalizerGui((LocalizerTile) tile);
			return null;
		case RunwayNumber:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TileRunwayNumber)
				return new RunwayNumberGui((TileRunwayNumber) tile);
			return null;
		// Unlike the server's Arts case, which builds its container from the player alone, the
		// client screen needs an ArtsDisplayTile at the position.
		case Arts:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof ArtsDisplayTile)
				return new ArtsDisplayGui((ArtsDisplayTile) tile);
			return null;
		case PAPI:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TilePAPI)
				return new PAPIGui((TilePAPI) tile);
			return null;
		case ObstacleLight:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TileObstacleLight)
				return new ObstacleLightGui((TileObstacleLight) tile);
			return null;
		case RunwayDistanceMarker:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof TileRunwayDistanceMarkerLight)
				return new RunwayDistanceMarkerGui((TileRunwayDistanceMarkerLight) tile);
			return null;
		// GroundSine checks for a GroundSineTile here, though the server returns a plain container
		// for this ID without checking the block.
		case GroundSine:
			tile = world.func_175625_s(new BlockPos(x, y, z));
			if (tile instanceof GroundSineTile)
				return new GroundSineGui((GroundSineTile) tile);
			return null;
		}
		return null;
	}

}
