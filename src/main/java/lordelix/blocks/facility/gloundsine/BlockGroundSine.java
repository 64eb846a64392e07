/*
 * Defines the ground-sign block: it sets its name and registry name to GroundSine, makes a
 * GroundSineTile for each placed block through the base class, and opens the GroundSine screen on
 * right-click.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.ModLordeLix;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A ground sign; right-click opens its screen.
 */
public class BlockGroundSine extends BlockAngleLightNormal {

    public BlockGroundSine() {
        super();
        this.func_149663_c("GroundSine");
        this.setRegistryName("GroundSine");
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // If the tile there is missing or of another type, no screen opens and false reports the
        // click as unhandled.
        if (!(world.func_175625_s(pos) instanceof GroundSineTile)) return false;
        // The block's x, y and z go to the screen so it can find this tile again.
        player.openGui(ModLordeLix.instance, GuiID.GroundSine.getID(), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return true;
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        return new GroundSineTile();
    }
}
