/*
 * Block entity that keeps all behaviour inherited from TileAngleLightNormal and only widens the
 * box the client uses to decide whether to draw it.
 */
package lordelix.blocks.facility.psr;

import lordelix.modcore.normal.TileAngleLightNormal;

import net.minecraft.util.math.AxisAlignedBB;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TilePSR extends TileAngleLightNormal {
	
	//Box for render
	@SideOnly(Side.CLIENT)
	@Override
	public AxisAlignedBB getRenderBoundingBox(){
		// The box spans 15 blocks on x and z (7 below to 8 above the block's coordinate, so
		// centred on the block) and 12 up from its base, so the large model is still drawn when
		// the block's own cell is out of view.
		return new AxisAlignedBB(this.field_174879_c.func_177958_n() - 7,
				this.field_174879_c.func_177956_o(),
				this.field_174879_c.func_177952_p() - 7,
				this.field_174879_c.func_177958_n() + 8,
				this.field_174879_c.func_177956_o() + 12,
				this.field_174879_c.func_177952_p() + 8);
	}
	
}
