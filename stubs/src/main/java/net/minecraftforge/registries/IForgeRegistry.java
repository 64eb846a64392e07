/* Stand-in for Forge's registry: only the members the mod calls. */
package net.minecraftforge.registries;

public interface IForgeRegistry<V extends net.minecraftforge.registries.IForgeRegistryEntry<V>> {
}
