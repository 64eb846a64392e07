/*
 * Registered as "PAPIL"; each tile it creates uses PAPIMode.L, which places the switch angle 0.056
 * radians below the glide slope.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPIL extends BlockPAPI {
    public BlockPAPIL() {
        this.func_149663_c("PAPIL");
        this.setRegistryName("PAPIL");
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TilePAPI(TilePAPI.PAPIMode.L);
    }
}
