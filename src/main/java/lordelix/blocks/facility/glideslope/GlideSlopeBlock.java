/*
 * Glide slope block built on the angle-light base. It sets its names, gives a two-block-high
 * collision box and a narrower client selection outline, and gives the base a GlideSlopeTile
 * whenever a tile entity is needed.
 */
package lordelix.blocks.facility.glideslope;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class GlideSlopeBlock extends BlockAngleLightNormal
{
    public GlideSlopeBlock()
    {
        super();
        // The same string serves as both the unlocalized name and the registry name.
        this.func_149663_c("GlideSlope");
        this.setRegistryName("GlideSlope");
    }

    // Collision fills the whole block footprint and rises two blocks high.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.0f, 0.00000f, 0.0f, 1.0f, 2.0f, 1.0f);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        return BOUNDS;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB func_180640_a(IBlockState state, World world, BlockPos pos) {
        // The outline is 0.6 wide and centered, shifted into world space; pos (10,64,-3) gives
        // (10.2,64,-2.8) to (10.8,66,-2.2).
        return new AxisAlignedBB(0.2, 0, 0.2, 0.8, 2.0, 0.8).func_186670_a(pos);
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        // The metadata argument is ignored.
        return new GlideSlopeTile();
    }
}
