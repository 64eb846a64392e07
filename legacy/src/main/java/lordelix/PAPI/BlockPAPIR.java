/*
 * Block variant giving "lordelix:PAPIR" to func_149658_d and "PAPIR" to func_149663_c; each tile
 * entity it creates is a TilePAPI in mode R.
 */
package lordelix.PAPI;

import lordelix.Normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPIR extends BlockPAPI {
    public BlockPAPIR() {
        super();

        this.func_149658_d("lordelix:PAPIR");

        this.func_149663_c("PAPIR");
    }


    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World par1World, int par2) {
        return new TilePAPI(TilePAPI.PAPIMode.R);
    }


}
