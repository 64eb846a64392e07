/*
 * Abstract base for PAPI blocks built on BlockAngleLightNormal. It returns one shared bounds box
 * from func_185496_a and answers true to InversionBaseAngle. On activation it opens the PAPI GUI,
 * but only where the block's tile entity is a TilePAPI.
 */
package lordelix.blocks.light.papi;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockAngleLightNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public abstract class BlockPAPI extends BlockAngleLightNormal
{
    public BlockPAPI()
    {
        super();



        this.func_149663_c("PAPI");

    }

    // Bounds span 0.1 to 0.9 horizontally and 0 to 0.55 high, so the box is 0.8 wide and just
    // over half a block tall.
    // 1.12.2 takes the block bounds from func_185496_a.
    private static final AxisAlignedBB BOUNDS = new AxisAlignedBB(0.1F,0.0F,0.1F,0.9F,0.55F,0.9F);

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        // The same instance is returned for every state and position.
        return BOUNDS;
    }

    @Override
    public boolean InversionBaseAngle() {
        return true;
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // Any other tile entity, or none, yields false and no GUI opens.
        if (!(world.func_175625_s(pos) instanceof TilePAPI)) return false;
        // The GUI id comes from GuiID.PAPI, and the block's position is passed as three ints taken
        // from pos.
        player.openGui(ModLordeLix.instance, GuiID.PAPI.getID(), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return true;
    }
}
