/*
 * An item with no behaviour of its own, placed in LordeLixTabs and registered under the name
 * APLLens.
 */
package lordelix.items;

import lordelix.ModLordeLix;

import net.minecraft.item.Item;

public class ItemHalfRedLens extends Item
{
	public ItemHalfRedLens()
	{
		this.func_77637_a(ModLordeLix.LordeLixTabs);
		this.func_77655_b("APLLens");
		this.setRegistryName("APLLens");
	}
}
