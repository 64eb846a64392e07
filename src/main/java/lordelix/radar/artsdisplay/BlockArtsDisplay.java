/*
 * Places the ARTS display block: a right click opens the Arts screen for the block's coordinates,
 * and each block gets a new ArtsDisplayTile.
 */
package lordelix.radar.artsdisplay;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockArtsDisplay extends BlockNormal {

    public BlockArtsDisplay() {
        super();
        this.func_149663_c("ArtsDisplay");
        this.setRegistryName("ArtsDisplay");
    }

    //右クリックでARTS画面を開く
    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // openGui runs only when field_72995_K is false, yet the method returns true whichever
        // side runs it.
        if (!world.field_72995_K) {
            // The block's x, y and z go with the screen id, so the screen is tied to this block's
            // position.
            player.openGui(ModLordeLix.instance, GuiID.Arts.getID(), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        // The metadata is ignored; every call returns a fresh tile.
        return new ArtsDisplayTile();
    }
}
