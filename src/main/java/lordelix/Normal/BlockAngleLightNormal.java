package lordelix.Normal;

import lordelix.ModLordeLix;

import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public abstract class BlockAngleLightNormal extends BlockContainer {

    public BlockAngleLightNormal() {
        super(Material.field_151576_e);
        this.func_149647_a(ModLordeLix.LordeLixTabs);
    }

    @Override
    public void func_149689_a(World world, int x, int y, int z,
            EntityLivingBase entity, ItemStack stack) {
        super.func_149689_a(world, x, y, z, entity, stack);
        TileEntity tile = world.func_147438_o(x, y, z);
        if (tile instanceof TileAngleLightNormal) {

            // The angle is the placer's yaw floored to whole degrees and not wrapped: yaw 270.5
            // gives 270, or 450 when inverted.
            if (this.InversionBaseAngle()) {
                ((TileAngleLightNormal) tile)
                        .setBaseAngle(MathHelper.func_76128_c(entity.field_70177_z + 180.0F));
            } else {
                ((TileAngleLightNormal) tile).setBaseAngle(MathHelper.func_76128_c(entity.field_70177_z));
            }
        }
    }

    /**
     * Subclasses return true to face opposite the placer.
     */
    public boolean InversionBaseAngle() {
        return false;
    }

    /**
     * Null gives the block no collision box.
     */
    @Override
    public AxisAlignedBB func_149668_a(World world, int x, int y, int z) {
        return null;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    /**
     * -1 skips the standard block rendering.
     */
    @Override
    public int func_149645_b() {
        return -1;
    }

    /**
     * This is final so every tile comes from createNewAngleTileEntity, which keeps the placement
     * cast valid.
     */
    @Override
    public final TileEntity func_149915_a(World world, int metadata) {
        return createNewAngleTileEntity(world, metadata);
    }

    protected abstract TileAngleLightNormal createNewAngleTileEntity(World world, int metadata);
}
