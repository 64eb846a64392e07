/* Stand-in for the game's item type: only the members the mod calls. */
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;

public class Item extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Item> {
    static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();
    private String unlocalizedName;
    private CreativeTabs tab;
    private boolean hasSubtypes;

    public static Item func_150898_a(Block block) { return BLOCK_ITEMS.get(block); }

    /** The player uses the item in hand (right-click in the air or at a block). */
    public net.minecraft.util.ActionResult<ItemStack> func_77659_a(net.minecraft.world.World world, net.minecraft.entity.player.EntityPlayer player, net.minecraft.util.EnumHand hand) {
        return new net.minecraft.util.ActionResult<>(net.minecraft.util.EnumActionResult.PASS, player.func_184586_b(hand));
    }

    /** The stacks this item shows in a creative tab: metadata 0 alone, in its own tab. */
    public void func_150895_a(CreativeTabs tab, net.minecraft.util.NonNullList<ItemStack> items) {
        if (func_194125_a(tab)) items.add(new ItemStack(this));
    }

    protected boolean func_194125_a(CreativeTabs tab) { return tab == this.tab; }

    public Item func_77655_b(String name) { unlocalizedName = name; return this; }
    public Item func_77637_a(CreativeTabs tab) { this.tab = tab; return this; }
    public Item func_77627_a(boolean hasSubtypes) { this.hasSubtypes = hasSubtypes; return this; }
}
