/*
 * Registered as "PAPICR"; new tiles take PAPIMode.CR, whose switch angle sits 0.028 radians above
 * the tile's glide slope angle.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPICR extends BlockPAPI {
    public BlockPAPICR() {
        this.func_149663_c("PAPICR");
        this.setRegistryName("PAPICR");
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TilePAPI(TilePAPI.PAPIMode.CR);
    }
}
