/*
 * Registers the PSR block under the name PSR and gives each placed block a TilePSR through the
 * angle-light base class.
 */
package lordelix.blocks.facility.psr;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPSR extends BlockAngleLightNormal {

	public BlockPSR() {
		super();
		this.func_149663_c("PSR");
		this.setRegistryName("PSR");
	}

	@Override
	protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
		return new TilePSR();
	}
}
