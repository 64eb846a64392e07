/*
 * Block variant that passes "lordelix:PAPILC" and "PAPILC" to func_149658_d and func_149663_c, and
 * creates each tile entity as a TilePAPI in LC mode.
 */
package lordelix.PAPI;

import lordelix.Normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPILC extends BlockPAPI
{

    public BlockPAPILC()
    {
        super();

        this.func_149658_d("lordelix:PAPILC");

        this.func_149663_c("PAPILC");

    }


    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World par1World, int par2) {
        return new TilePAPI(TilePAPI.PAPIMode.LC);
    }


}
