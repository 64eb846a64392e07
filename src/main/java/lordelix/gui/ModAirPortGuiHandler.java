package lordelix.gui;

import lordelix.ApproachLight.ApproachLightGui;
import lordelix.ApproachLight.ApproachLightTile;
import lordelix.CommonVer.GuiID;
import lordelix.GuidePanel.GuidePanelGui;
import lordelix.GuidePanel.TileGuidePanel;
import lordelix.LandingPoint.LandingPointGui;
import lordelix.LandingPoint.TileLandingPoint;
import lordelix.Navigation.Navsetting.MessageReqNavSetting;
import lordelix.Navigation.Navsetting.NavSettingGui;
import lordelix.PacketHandlerAPM;
import lordelix.RunwayNumber.RunwayNumberGui;
import lordelix.RunwayNumber.TileRunwayNumber;
import lordelix.TowingCar.TowingCarDriverGui;
import lordelix.VORDME.TileVORDME;
import lordelix.VORDME.VORDMEGui;
import lordelix.localizer.LocalizerGui;
import lordelix.localizer.LocalizerTile;
import lordelix.radar.artsdisplay.ArtsDisplayGui;
import lordelix.radar.artsdisplay.ArtsDisplayTile;

import cpw.mods.fml.common.network.IGuiHandler;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Both methods switch on the same GuiID, the server one returning containers and the client one
 * screens, so a new GUI needs a case in each.
 */
public class ModAirPortGuiHandler implements IGuiHandler {

	@Override
	public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// Listed IDs get a plain container whatever block is at x, y, z; unlisted IDs fall through
		// to null.
		switch (GuiID.getById(ID)) {
		case TowingCarDriver:
		case LandingPoint:
		case NavSetting:
		case VORDMESetting:
		case GuidePanel:
		case ApproachLight:
		case Localizer:
			return new ContainerAirPort();
		case Arts:
			// The cast holds because the server-side player is an EntityPlayerMP.
			return new RadarContainerAirPortSer((EntityPlayerMP) player);
		case RunwayNumber:
			// Only RunwayNumber checks the block on the server side.
			TileEntity tileRN = world.func_147438_o(x, y, z);
			if (tileRN instanceof TileRunwayNumber)
				return new ContainerAirPort();
			return null;
		}
		return null;
	}

	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		switch (GuiID.getById(ID)) {
		case TowingCarDriver:
			return new TowingCarDriverGui(player);
		case LandingPoint:
			// `tile` is declared once for the whole switch; later cases reassign it before reading
			// it.
			TileEntity tile = world.func_147438_o(x, y, z);
			if (tile instanceof TileLandingPoint)
				return new LandingPointGui((TileLandingPoint) tile);
			return null;
		case NavSetting:
			// The request is sent and the screen opens at once, without waiting for a reply.
			PacketHandlerAPM.sendPacketServer(new MessageReqNavSetting());
			return new NavSettingGui();
		case VORDMESetting:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof TileVORDME)
				return new VORDMEGui((TileVORDME) tile);
			return null;
		case GuidePanel:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof TileGuidePanel)
				return new GuidePanelGui((TileGuidePanel) tile);
			return null;
		case ApproachLight:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof ApproachLightTile)
				return new ApproachLightGui((ApproachLightTile) tile);
			return null;
		case Localizer:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof LocalizerTile)
				return new LocalizerGui((LocalizerTile) tile);
			return null;
		case RunwayNumber:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof TileRunwayNumber)
				return new RunwayNumberGui((TileRunwayNumber) tile);
			return null;
		case Arts:
			tile = world.func_147438_o(x, y, z);
			if (tile instanceof ArtsDisplayTile)
				return new ArtsDisplayGui((ArtsDisplayTile) tile);
			return null;
		}
		return null;
	}

}
