/*
 * A runway distance marker block. Each placement gets a new TileRunwayDistanceMarkerLight from the
 * angle-tile factory, and a right-click on that tile opens the distance-marker GUI. Both name
 * calls use "RunwayDistanceMarkerLight".
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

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
 * 滑走路距離標識灯のブロッククラス. Right-click opens RunwayDistanceMarkerGui.
 */
public class BlockRunwayDistanceMarkerLight extends BlockAngleLightNormal {
    public BlockRunwayDistanceMarkerLight() {
        super();
        this.func_149663_c("RunwayDistanceMarkerLight");
        this.setRegistryName("RunwayDistanceMarkerLight");
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // This returns false without opening a GUI if the tile is missing or of another type.
        if (!(world.func_175625_s(pos) instanceof TileRunwayDistanceMarkerLight)) return false;
        player.openGui(ModLordeLix.instance, GuiID.RunwayDistanceMarker.getID(), world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        return true;
    }

    @Override
    protected TileAngleLightNormal createNewAngleTileEntity(World world, int metadata) {
        // The factory gives the tile type that the right-click check expects, so blocks placed
        // normally pass that check.
        return new TileRunwayDistanceMarkerLight();
    }
}
