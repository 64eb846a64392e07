/*
 * Sets up a unit-cube block named PBB whose collision box comes from func_185496_a and which
 * creates a TilePBB as its tile entity.
 */
package lordelix.blocks.facility.pbb;

import lordelix.modcore.normal.BlockNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockPBB extends BlockNormal {
	public BlockPBB() {
		func_149663_c("PBB"); // unlocalizedname
		setRegistryName("PBB");
		this.setBlockBounds(0, 0, 0, 1, 1, 1);
	}

	@Override
	public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
		// The collision box is the block's bounds (1.12.2 takes it block-local).
		return func_185496_a(state, world, pos);
	}

	/**
	 * Each call returns a new TilePBB; meta is not used.
	 */
	public TileEntity func_149915_a(World world, int meta) {
		return new TilePBB();
	}
}
