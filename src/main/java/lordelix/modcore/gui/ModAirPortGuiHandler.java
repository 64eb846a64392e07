package lordelix.modcore.gui;

import lordelix.blocks.facility.gloundsine.GroundSineGui;
import lordelix.blocks.facility.gloundsine.GroundSineTile;
import lordelix.blocks.facility.guidepanel.GuidePanelGui;
import lordelix.blocks.facility.guidepanel.TileGuidePanel;
import lordelix.blocks.facility.localizer.LocalizerGui;
import lordelix.blocks.facility.localizer.LocalizerTile;
import lordelix.blocks.facility.runwaynumber.RunwayNumberGui;
import lordelix.blocks.facility.runwaynumber.TileRunwayNumber;
import lordelix.modcore.commonver.GuiID;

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
		case GroundSine:
		case GuidePanel:
		case Localizer:
		case RunwayNumber:
			return new ContainerAirPort();

		//Navigation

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
		case GroundSine:
			return tile instanceof GroundSineTile ? new GroundSineGui((GroundSineTile) tile) : null;
		case GuidePanel:
			return tile instanceof TileGuidePanel ? new GuidePanelGui((TileGuidePanel) tile) : null;
		case Localizer:
			return tile instanceof LocalizerTile ? new LocalizerGui((LocalizerTile) tile) : null;
		case RunwayNumber:
			return tile instanceof TileRunwayNumber ? new RunwayNumberGui((TileRunwayNumber) tile) : null;

		//Navigation

		//Radar

		//TowingCar

		}
		return null;
	}

}
