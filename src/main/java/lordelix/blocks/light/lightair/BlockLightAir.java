/*
 * A block with no model that only emits light. Its render-type override returns INVISIBLE, two
 * boolean state queries answer false, and its box query returns the inherited constant
 * field_185506_k at every position.
 */
package lordelix.blocks.light.lightair;

import lordelix.ModLordeLix;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * An invisible block that only gives light; it has no tile entity.
 */
public class BlockLightAir extends Block {
    public BlockLightAir() {
        super(Material.field_151579_a);
        this.func_149663_c("LightAir");
        // Both name calls use "LightAir", so renaming only one would make the two names differ.
        this.setRegistryName("LightAir");
        this.func_149647_a(ModLordeLix.LordeLixTabs);
        this.func_149715_a(1.0F);
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        // INVISIBLE skips the model renderer entirely, so this block needs no model file.
        return EnumBlockRenderType.INVISIBLE;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return field_185506_k;
    }
}
