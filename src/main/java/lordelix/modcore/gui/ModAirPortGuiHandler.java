package lordelix.modcore.gui;

import lordelix.landingpoint.LandingPointGui;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.commonver.GuiID;
import lordelix.modsystem.navigation.navsetting.MessageReqNavSetting;
import lordelix.modsystem.navigation.navsetting.NavSettingGui;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.modsystem.navigation.vordme.VORDMEGui;

import net.minecraft.entity.player.EntityPlayer;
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

		//Facilities

		//Navigation
		case LandingPoint:
		case NavSetting:
		case VORDMESetting:
			return new ContainerAirPort();

		//Radar

		//TowingCar

		}
		return null;
	}

	@Override
	public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z) {
		// The screen for the tile at x, y, z; null when the tile there is not the screen's.
		TileEntity tile = world.func_175625_s(new BlockPos(x, y, z));
		switch (GuiID.getById(ID)) {
		//Lights

		//Facilities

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

		//TowingCar

		}
		return null;
	}

}
