package lordelix.GlideSlope;

import lordelix.Normal.BlockAngleLightNormal;
import lordelix.Normal.TileAngleLightNormal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class GlideSlopeBlock extends BlockAngleLightNormal
{
    public GlideSlopeBlock()
    {
        super();
        this.func_149663_c("GlideSlope");
        this.func_149658_d("lordelix:GlideSlope");
        // Collision fills the whole block footprint and rises two blocks high.
        this.func_149676_a(0.0f, 0.00000f, 0.0f, 1.0f, 2.0f, 1.0f);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        // The outline box is narrower than the collision bounds: 0.6 wide, still two blocks tall.
        return AxisAlignedBB.func_72330_a(x + 0.2, y, z + 0.2, x + 0.8, y + 2.0, z + 0.8);
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int i) {
        return new GlideSlopeTile();
    }
}
