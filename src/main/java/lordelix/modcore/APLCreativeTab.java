/*
 * A creative-inventory tab whose icon is the item form of blockEndLight and whose displayed title
 * is fixed text rather than a translation of the label.
 */
package lordelix.modcore;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class APLCreativeTab extends CreativeTabs {

	public APLCreativeTab(String label)
	{
		super(label);
	}

	/**
	 * the itemStack for the tab to display
	 */
	@SideOnly(Side.CLIENT)
	public ItemStack func_78016_d() {
		// Item.func_150898_a gives the block's item form.
		return new ItemStack(Item.func_150898_a(InstanceList.blockEndLight));
	}

	@SideOnly(Side.CLIENT)
	public String func_78024_c() {
		return "AirPort Lighting Mod";
	}

}
