/*
 * A block whose tile factory returns a new TileWindDirectionIndicatorLight on each call. Both name
 * calls use "WindDirectionIndicatorLight".
 */
package lordelix.blocks.light.winddirectionindicatorlight;

import lordelix.modcore.normal.BlockNormal;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class BlockWindDirectionIndicatorLight extends BlockNormal {
    public BlockWindDirectionIndicatorLight() {
        func_149663_c("WindDirectionIndicatorLight");
        setRegistryName("WindDirectionIndicatorLight");
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileWindDirectionIndicatorLight();
    }
}
