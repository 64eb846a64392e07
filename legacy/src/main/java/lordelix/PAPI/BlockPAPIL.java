/*
 * Block variant giving "lordelix:PAPIL" to func_149658_d and "PAPIL" to func_149663_c; every tile
 * entity it creates is a TilePAPI in mode L.
 */
package lordelix.PAPI;

import lordelix.Normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPIL extends BlockPAPI {
    public BlockPAPIL() {
        super();

        this.func_149658_d("lordelix:PAPIL");

        this.func_149663_c("PAPIL");
    }


    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World par1World, int par2) {
        return new TilePAPI(TilePAPI.PAPIMode.L);
    }


}
