/* Stand-in for the game's block state (a block and its property values): only the members the mod calls. */
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public interface IBlockState {
    Block func_177230_c();
    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);
    net.minecraft.util.math.AxisAlignedBB func_185890_d(net.minecraft.world.IBlockAccess world, net.minecraft.util.math.BlockPos pos);
    int func_185906_d();
}
