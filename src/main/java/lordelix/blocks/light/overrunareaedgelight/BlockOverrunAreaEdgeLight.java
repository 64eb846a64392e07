/*
 * Defines the overrun area edge light block, whose tile entity factory returns a new
 * TileOverrunAreaEdgeLight on each call.
 */
package lordelix.blocks.light.overrunareaedgelight;

import lordelix.modcore.normal.BlockNormal;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

@SuppressWarnings("deprecation")
public class BlockOverrunAreaEdgeLight extends BlockNormal {

    public BlockOverrunAreaEdgeLight() {
        func_149663_c("OverrunAreaEdgeLight");
        setRegistryName("OverrunAreaEdgeLight");
        // The bounds cover 0.6 by 0.6 blocks centred in the block and are 0.3 high.
        setBlockBounds(0.2f, 0.0f, 0.2f, 0.8f, 0.3f, 0.8f);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {return new TileOverrunAreaEdgeLight();}
}
