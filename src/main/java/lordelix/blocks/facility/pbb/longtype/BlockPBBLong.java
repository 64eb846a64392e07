/*
 * Block variant whose tile entity is a TilePBBLong built with the placed block's metadata; all
 * other behaviour comes from BlockPBB.
 */
package lordelix.blocks.facility.pbb.longtype;

import lordelix.blocks.facility.pbb.BlockPBB;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockPBBLong extends BlockPBB
{
	public BlockPBBLong()
	{
		super();
		this.func_149663_c("PBBLong");
		this.func_149647_a(null);
	}

	@Override
	public TileEntity func_149915_a(World world, int meta) {
		return new TilePBBLong(meta);
	}
}
