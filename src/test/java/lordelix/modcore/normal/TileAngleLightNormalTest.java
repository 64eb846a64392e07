package lordelix.modcore.normal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class TileAngleLightNormalTest {
	@TempDir
	File dir;

	/** The placer's yaw, turned half round for an inverted light, is kept over a reload and sent to the client. */
	@Test
	void baseAngleFromYawIsSavedAndSentToClients() {
		Host host = Host.bare(dir);
		GameRegistry.registerTileEntity(TileAngleLightNormal.class, "lordelix:test_angle_light");
		BlockPos pos = new BlockPos(1, 64, 2);
		TileAngleLightNormal tile = new TileAngleLightNormal();
		host.serverWorld.func_175690_a(pos, tile);

		host.serverPlayer.field_70177_z = 270.5F;
		tile.setBaseAngleWithOffset(host.serverPlayer, false, 1);
		assertEquals(270, tile.getBaseAngle());
		assertEquals(450.0, tile.getBackAngle());

		host.serverPlayer.field_70177_z = -90.5F;
		tile.setBaseAngleWithOffset(host.serverPlayer, true, 1);
		assertEquals(89, tile.getBaseAngle());

		assertEquals(89, ((TileAngleLightNormal) host.reload(pos)).getBaseAngle());
		TileAngleLightNormal client = new TileAngleLightNormal();
		client.handleUpdateTag(tile.func_189517_E_());
		assertEquals(89, client.getBaseAngle());
	}
}
