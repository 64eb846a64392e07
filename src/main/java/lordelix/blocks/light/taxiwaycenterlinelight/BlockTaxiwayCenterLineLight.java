package lordelix.TaxiwayCenterLineLight;

import lordelix.Normal.BlockAngleLightNormal;
import lordelix.Normal.TileAngleLightNormal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class BlockTaxiwayCenterLineLight extends BlockAngleLightNormal {

    public BlockTaxiwayCenterLineLight() {
        super();
        func_149663_c("TaxiwayCenterLineLight");
        func_149658_d("lordelix:CenterLine");
        // Block-relative bounds for a low 0.6-wide fixture, 0.2 tall, centred on the floor; the
        // selection box below repeats these numbers, so change both together.
        func_149676_a(0.2F, 0.0F, 0.2F, 0.8F, 0.2F, 0.8F);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(World world, int x, int y, int z) {
        // World-space copy of the constructor bounds, offset by the block position.
        return AxisAlignedBB.func_72330_a((double)x + 0.2D, (double)y, (double)z + 0.2D, (double)x + 0.8D, (double)y + 0.2D, (double)z + 0.8D);
    }

    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileTaxiwayCenterLineLight();
    }

}
