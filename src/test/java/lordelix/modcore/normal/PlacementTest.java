package lordelix.modcore.normal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class PlacementTest {
	@TempDir
	File dir;

	/** The facing is the quarter the placer looks into: south 0, west 1, north 2, east 3. */
	@Test
	void blockNormalKeepsTheQuarterOfThePlacersYaw() {
		Host host = Host.bare(dir);
		GameRegistry.registerTileEntity(TileNormal.class, "lordelix:test_normal");
		BlockNormal block = new BlockNormal() {
			@Override
			public TileEntity func_149915_a(World world, int metadata) {
				return new TileNormal();
			}
		};
		float[] yaws = {44.9F, 45F, 180F, -90F, 359F};
		int[] facings = {0, 1, 2, 3, 0};
		for (int i = 0; i < yaws.length; i++) {
			BlockPos pos = new BlockPos(i, 64, 0);
			host.serverPlayer.field_70177_z = yaws[i];
			host.place(pos, block, host.serverPlayer);
			assertEquals(facings[i], (int) host.serverWorld.func_180495_p(pos).func_177229_b(BlockNormal.FACING), "yaw " + yaws[i]);
		}
	}

	/** An inverted light faces the placer: its base angle is the yaw plus 180, kept over a reload and sent to the client. */
	@Test
	void invertedAngleLightTakesTheYawTurnedHalfRound() {
		Host host = Host.bare(dir);
		GameRegistry.registerTileEntity(TileAngleLightNormal.class, "lordelix:test_angle_light");
		BlockAngleLightNormal block = new BlockAngleLightNormal() {
			@Override
			public boolean InversionBaseAngle() {
				return true;
			}

			@Override
			protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
				return new TileAngleLightNormal();
			}
		};
		BlockPos pos = new BlockPos(1, 64, 2);
		host.serverPlayer.field_70177_z = -90.5F;
		host.place(pos, block, host.serverPlayer);

		assertEquals(89, ((TileAngleLightNormal) host.serverWorld.func_175625_s(pos)).getBaseAngle());
		assertEquals(89, ((TileAngleLightNormal) host.clientWorld.func_175625_s(pos)).getBaseAngle());
		assertEquals(269.0, ((TileAngleLightNormal) host.reload(pos)).getBackAngle());
	}
}
