package lordelix.items;

import lordelix.ModLordeLix;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Lamp item with three sub-types: metadata 0 red, 1 white, 2 green (RegistryHandler binds the
 * _red, _white and _green inventory models to them).
 */
public class ItemLamp extends Item
{
	private static final String[] colors = {"red", "white", "green"};

	public ItemLamp()
	{
		this.func_77637_a(ModLordeLix.LordeLixTabs);
		this.func_77655_b("APLLamp");
		this.func_77627_a(true);
		this.setRegistryName("APLLamp");
	}

	@Override
	public String func_77667_c(ItemStack stack)
	{
		return super.func_77667_c(stack) + "_" + colors[stack.func_77960_j()];
	}
}
