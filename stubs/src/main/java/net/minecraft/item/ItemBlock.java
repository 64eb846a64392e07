/* Stand-in for the game's block item: only the members the mod calls. */
package net.minecraft.item;

public class ItemBlock extends net.minecraft.item.Item {
}
