package lordelix.blocks.facility.asde;

import lordelix.modcore.normal.BlockNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BlockASDE extends BlockNormal {

    public BlockASDE() {
        super();

        this.func_149663_c("ASDE");
        this.setRegistryName("ASDE");
        // The bounds reach two blocks past the block's own cell on each horizontal side and two
        // blocks up.
        this.setBlockBounds(-2, 0, -2, 2, 2, 2);

    }

    @Override
    @Deprecated
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_180640_a(IBlockState state, World worldIn, BlockPos pos) {
            // The box is wider than the block bounds so the large model is not culled or outlined
            // too small. It runs from -2.9 to 4.1 horizontally and from 0 to 9 vertically, so it
            // is shifted 0.1 toward positive X and Z, then offset by the block's position.
            int minX, minY, minZ, maxX, maxY, maxZ;
            minX = -3;
            minY = 0;
            minZ = -3;
            maxX = 4;
            maxY = 9;
            maxZ = 4;

            return new AxisAlignedBB(minX + 0.1f, minY, minZ + 0.1f, maxX + 0.1f, maxY, maxZ + 0.1f).func_186670_a(pos);

    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileASDE();
    }

}
