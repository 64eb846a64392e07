package lordelix.modcore.gui;

import lordelix.blocks.light.approachlight.ApproachLightGui;
import lordelix.blocks.light.approachlight.ApproachLightTile;
import lordelix.blocks.light.papi.PAPIGui;
import lordelix.blocks.light.papi.TilePAPI;
import lordelix.blocks.light.obstaclelight.ObstacleLightGui;
import lordelix.blocks.light.obstaclelight.TileObstacleLight;
import lordelix.blocks.light.runwaydistancemarkerlight.RunwayDistanceMarkerGui;
import lordelix.blocks.light.runwaydistancemarkerlight.TileRunwayDistanceMarkerLight;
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
		case ApproachLight:
		case PAPI:
		case ObstacleLight:
		case RunwayDistanceMarker:
			return new ContainerAirPort();

		//Facilities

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
		case ApproachLight:
			return tile instanceof ApproachLightTile ? new ApproachLightGui((ApproachLightTile) tile) : null;
		case PAPI:
			return tile instanceof TilePAPI ? new PAPIGui((TilePAPI) tile) : null;
		case ObstacleLight:
			return tile instanceof TileObstacleLight ? new ObstacleLightGui((TileObstacleLight) tile) : null;
		case RunwayDistanceMarker:
			return tile instanceof TileRunwayDistanceMarkerLight ? new RunwayDistanceMarkerGui((TileRunwayDistanceMarkerLight) tile) : null;

		//Facilities

		//Navigation

		//Radar

		//TowingCar

		}
		return null;
	}

}
