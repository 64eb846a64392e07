/*
 * Block whose selection box reaches half a block past each horizontal side and nine blocks up, and
 * which creates a TileAerodromeBeacon for every placed instance.
 */
package lordelix.blocks.light.aerodromebeacon;

import lordelix.modcore.normal.BlockNormal;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockAerodromeBeacon extends BlockNormal {
    public BlockAerodromeBeacon() {
        func_149663_c("AerodromeBeacon");
        setRegistryName("aerodromebeacon");
        // Bounds run from -0.5 to 1.5 on x and z and 0 to 9 on y, so the box is two blocks wide
        // and nine tall.
        this.setBlockBounds(-0.5d, 0.0d, -0.5d, 1.5d, 9.0d, 1.5d);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileAerodromeBeacon();
    }
}
