/* Stand-in for the game's item type: only the members the mod calls. */
package net.minecraft.item;

public class Item extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Item> {
}
