/*
 * Registered as "PAPIR"; tiles it creates get PAPIMode.R, the largest positive offset, at 0.056
 * radians above the glide slope angle.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPIR extends BlockPAPI {
    public BlockPAPIR() {
        this.func_149663_c("PAPIR");
        this.setRegistryName("PAPIR");
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TilePAPI(TilePAPI.PAPIMode.R);
    }
}
