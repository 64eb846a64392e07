/*
 * Abstract block that owns a TileAngleLightNormal and sets that tile's base angle from whoever
 * places it. Subclasses supply the tile through createNewAngleTileEntity, which the final factory
 * method calls. They may override InversionBaseAngle to invert that angle. The block has no
 * collision box, is neither full nor opaque, and skips standard rendering.
 */
package lordelix.modcore.normal;

import lordelix.ModLordeLix;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockAngleLightNormal extends BlockContainer {

    public BlockAngleLightNormal() {
        super(Material.field_151576_e);
        this.func_149647_a(ModLordeLix.LordeLixTabs);
    }

    @Override
    public void func_180633_a(World world, BlockPos pos, IBlockState state,
            EntityLivingBase entity, ItemStack stack) {
        super.func_180633_a(world, pos, state, entity, stack);
        // The tile is checked by type before the cast, so a missing or different tile at this
        // position is skipped. The angle is then taken from the placing entity, with the inversion
        // flag and a fixed offset argument of 1.
        TileEntity tile = world.func_175625_s(pos);
        if (tile instanceof TileAngleLightNormal) {

            ((TileAngleLightNormal) tile).setBaseAngleWithOffset(entity, this.InversionBaseAngle(), 1);
        }
    }

    /**
     * Returns false, so placement does not invert the base angle unless a subclass overrides this.
     */
    public boolean InversionBaseAngle() {
        return false;
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        // A null box gives the block no collision.
        return null;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    /**
     * INVISIBLE skips the standard block rendering.
     */
    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.INVISIBLE;
    }

    /**
     * Final, so every subclass creates its tile only through createNewAngleTileEntity.
     */
    @Override
    public final TileEntity func_149915_a(World world, int metadata) {
        return createNewAngleTileEntity(world, metadata);
    }

    protected abstract TileAngleLightNormal createNewAngleTileEntity(World world, int metadata);
}
