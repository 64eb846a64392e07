package lordelix.modcore.normal;

import net.minecraft.block.Block;
import net.minecraft.item.ItemBlock;

/**
 * The item of a BlockAngleLightNormal.
 */
public class ItemBlockAngleLight extends ItemBlock {
	public ItemBlockAngleLight(Block block) {
		super(block);
	}
}
