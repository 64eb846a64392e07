package lordelix.EndLight;

import lordelix.Normal.BlockAngleLightNormal;
import lordelix.Normal.TileAngleLightNormal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockEndLight extends BlockAngleLightNormal
{
    public BlockEndLight() {
        super();
        this.func_149663_c("EndLight");
        this.func_149658_d("lordelix:End");
        // Footprint is 0.6 by 0.6, centred in the block, and 0.2 high.
        func_149676_a(0.2f, 0, 0.2f, 0.8f, 0.2f, 0.8f);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        // The client outline box repeats those bounds at the world position, so change both
        // together.
        return AxisAlignedBB.func_72330_a(x + 0.2, y, z + 0.2, x + 0.8, y + 0.2, z + 0.8);
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileEndLight();
    }
}
