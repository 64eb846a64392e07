/* Stand-in for Forge's registry entry: only the members the mod calls. */
package net.minecraftforge.registries;

public interface IForgeRegistryEntry<V> {

    /** The plain registry entry that blocks and items extend. */
    class Impl<V> implements IForgeRegistryEntry<V> {
    }
}
