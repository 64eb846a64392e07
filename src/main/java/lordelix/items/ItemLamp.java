package lordelix.items;

import lordelix.ModLordeLix;

import net.minecraft.item.Item;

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
}
