package lordelix.blocks.light.lightair;

import lordelix.ModLordeLix;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

/**
 * An invisible block that only gives light; it has no tile entity.
 */
public class BlockLightAir extends Block {
    public BlockLightAir() {
        super(Material.field_151579_a);
        this.func_149663_c("LightAir");
        this.setRegistryName("LightAir");
        this.func_149647_a(ModLordeLix.LordeLixTabs);
        this.func_149715_a(1.0F);
    }
}
