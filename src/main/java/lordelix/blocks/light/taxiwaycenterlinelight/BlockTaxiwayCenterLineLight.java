/*
 * Defines a low floor-mounted angle light block that reports one fixed bounding box and supplies a
 * TileTaxiwayCenterLineLight tile entity through the base class's creation hook.
 */
package lordelix.blocks.light.taxiwaycenterlinelight;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;


import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockTaxiwayCenterLineLight extends BlockAngleLightNormal {

    public BlockTaxiwayCenterLineLight() {
        super();
        func_149663_c("TaxiwayCenterLineLight");
        setRegistryName("TaxiwayCenterLineLight");
    }

    // Block-relative bounds for a low 0.6-wide fixture, 0.2 tall, centred on the floor.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.2F, 0.0F, 0.2F, 0.8F, 0.2F, 0.8F);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The same shared box is returned whatever the state, world or position, so every placed
        // light has identical bounds.
        return BOUNDS;
    }


    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        // Metadata is ignored, and each call builds a fresh tile entity.
        return new TileTaxiwayCenterLineLight();
    }

}
