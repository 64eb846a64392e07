/* Stand-in for the game's block type: only the members the mod calls. */
package net.minecraft.block;

public class Block extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Block> {
}
