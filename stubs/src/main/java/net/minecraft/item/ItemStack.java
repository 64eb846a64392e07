/* Stand-in for the game's item stack: only the members the mod calls. */
package net.minecraft.item;

public class ItemStack {
}
