/*
 * Auto variant of the PAPI block, registered as "PAPI"; each new tile gets PAPIMode.Auto, which
 * adds no offset to the glide slope.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPIAuto extends BlockPAPI{
    public BlockPAPIAuto() {
        this.func_149663_c("PAPI");
        this.setRegistryName("PAPI");
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TilePAPI(TilePAPI.PAPIMode.Auto);
    }
}
