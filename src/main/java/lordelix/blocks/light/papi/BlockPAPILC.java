/*
 * Registered as "PAPILC"; created tiles use PAPIMode.LC, so their switch angle is the glide slope
 * minus 0.028 radians.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPILC extends BlockPAPI {
    public BlockPAPILC() {
        this.func_149663_c("PAPILC");
        this.setRegistryName("PAPILC");
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TilePAPI(TilePAPI.PAPIMode.LC);
    }
}
