/* Stand-in for the game's item stack: only the members the mod calls. */
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);
    private final Item item;
    private int count;
    private final int meta;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) { this.item = item; this.count = item == null ? 0 : count; this.meta = meta; }
    public ItemStack(Block block) { this(Item.func_150898_a(block)); }

    /**
     * Returns the item even at count zero or below, unlike the game's, which returns air once a
     * stack is empty.
     */
    public Item func_77973_b() { return item; }
    public int func_190916_E() { return count; }
    public int func_77960_j() { return meta; }
    public void func_190918_g(int n) { count -= n; }
}
