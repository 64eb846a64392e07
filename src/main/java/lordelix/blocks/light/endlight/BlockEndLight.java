package lordelix.blocks.light.endlight;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;


import net.minecraft.world.World;

public class BlockEndLight extends BlockAngleLightNormal
{
    public BlockEndLight() {
        super();
        this.func_149663_c("EndLight");
        this.setRegistryName("EndLight");
        // Footprint is 0.6 by 0.6, centred in the block, and 0.2 high.
        setBlockBounds(0.2f, 0, 0.2f, 0.8f, 0.2f, 0.8f);
    }


    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileEndLight();
    }
}
