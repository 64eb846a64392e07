/* Stand-in for the game's recipe: only the members the mod calls. */
package net.minecraft.item.crafting;

public interface IRecipe extends net.minecraftforge.registries.IForgeRegistryEntry<net.minecraft.item.crafting.IRecipe> {
}
