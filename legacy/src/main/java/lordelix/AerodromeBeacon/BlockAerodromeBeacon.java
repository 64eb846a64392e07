/*
 * Defines a beacon block whose box is wider and taller than one block, and gives each placed block
 * its own beacon tile entity.
 */
package lordelix.AerodromeBeacon;

import lordelix.Normal.BlockNormal;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

//******** ブロックの設定
public class BlockAerodromeBeacon extends BlockNormal{

	public BlockAerodromeBeacon(){
		super();
		this.func_149663_c("AerodromeBeacon");
		this.func_149658_d("lordelix:Aerodrome");
		// The box runs from -0.5 to 1.5 on x and z and from 0 to 9 on y: a two-by-two footprint
		// centred on the block, nine blocks tall.
		this.func_149676_a(-0.5F, 0.0F, -0.5F, 1.5F, 9.0F, 1.5F);

	}

	//***** ブロック設置時の当たり判定の調整(円柱)
	@Override
    @SideOnly(Side.CLIENT)
    public AxisAlignedBB func_149633_g(World p_149633_1_, int p_149633_2_, int p_149633_3_, int p_149633_4_){
		// Uses the constructor's box shifted to world coordinates, so a block at (10,64,10) yields
		// (9.5,64,9.5) to (11.5,73,11.5).
		return AxisAlignedBB.func_72330_a((double)p_149633_2_-0.5, (double)p_149633_3_, (double)p_149633_4_-0.5, (double)p_149633_2_ + 1.5, (double)p_149633_3_ + 9.0, (double)p_149633_4_ + 1.5);
    }

	@Override
    public TileEntity func_149915_a(World world, int metadata){
        // Each placed block gets a fresh tile entity holding its own light angle.
        return new TileAerodromeBeacon();
    }

}
