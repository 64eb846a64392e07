/* Stand-in for the game's block item: only the members the mod calls. */
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends net.minecraft.item.Item {
    protected final Block field_150939_a;

    public ItemBlock(Block block) {
        field_150939_a = block;
        BLOCK_ITEMS.put(block, this);
    }

    public Block func_179223_d() { return field_150939_a; }
}
