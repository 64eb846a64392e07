package lordelix.blocks.light.taxiwaycenterlinelight;

import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;


import net.minecraft.world.World;

public class BlockTaxiwayCenterLineLight extends BlockAngleLightNormal {

    public BlockTaxiwayCenterLineLight() {
        super();
        func_149663_c("TaxiwayCenterLineLight");
        setRegistryName("TaxiwayCenterLineLight");
        // Block-relative bounds for a low 0.6-wide fixture, 0.2 tall, centred on the floor.
        setBlockBounds(0.2F, 0.0F, 0.2F, 0.8F, 0.2F, 0.8F);
    }


    @Override
    public TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new TileTaxiwayCenterLineLight();
    }

}
