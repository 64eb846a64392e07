package lordelix.items;

import lordelix.ModLordeLix;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * Lamp item with three sub-types: metadata 0 red, 1 white, 2 green (RegistryHandler binds the
 * _red, _white and _green inventory models to them).
 */
public class ItemLamp extends Item
{
	public ItemLamp()
	{
		this.func_77637_a(ModLordeLix.LordeLixTabs);
		this.func_77655_b("APLLamp");
		this.func_77627_a(true);
		this.setRegistryName("APLLamp");
	}

	@Override
	public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items)
	{
		if (this.func_194125_a(tab))
		{
			for (int meta = 0; meta < 3; meta++)
				items.add(new ItemStack(this, 1, meta));
		}
	}
}
