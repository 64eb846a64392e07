/* Stand-in for the game's block instances: only the members the mod calls. */
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class Blocks {
    /** The snow layer. */
    public static final Block field_150431_aC = new Block(Material.field_151579_a);
    public static final Block field_150350_a = new Block(Material.field_151579_a) {
        @Override
        public net.minecraft.util.math.AxisAlignedBB func_180646_a(net.minecraft.block.state.IBlockState state, net.minecraft.world.IBlockAccess world,
                                                                  net.minecraft.util.math.BlockPos pos) {
            return null;
        }
    };
}
