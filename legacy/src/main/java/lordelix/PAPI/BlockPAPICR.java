/*
 * Block variant that passes "lordelix:PAPICR" to func_149658_d and "PAPICR" to func_149663_c, and
 * creates each new tile entity as a TilePAPI in CR mode.
 */
package lordelix.PAPI;

import lordelix.Normal.TileAngleLightNormal;

import net.minecraft.world.World;

public class BlockPAPICR extends BlockPAPI
{

    public BlockPAPICR()
    {
        super();

        this.func_149658_d("lordelix:PAPICR");

        this.func_149663_c("PAPICR");

    }


    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World par1World, int par2) {
        return new TilePAPI(TilePAPI.PAPIMode.CR);
    }


}
