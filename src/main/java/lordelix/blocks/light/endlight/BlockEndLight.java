/*
 * Sets up an angle-light block named EndLight with a low, centred box that ignores block state and
 * position, and gives each block a TileEndLight tile from the createNewAngleTileEntity override.
 */
package lordelix.blocks.light.endlight;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;


import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockEndLight extends BlockAngleLightNormal
{
    public BlockEndLight() {
        super();
        this.func_149663_c("EndLight");
        this.setRegistryName("EndLight");
    }

    // Footprint is 0.6 by 0.6, centred in the block, and 0.2 high.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.2f, 0, 0.2f, 0.8f, 0.2f, 0.8f);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The same shared box is returned for every state and position.
        return BOUNDS;
    }


    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        // Metadata is ignored, so every block state gets a new TileEndLight.
        return new TileEndLight();
    }
}
