/* Stand-in for Forge's registry of one kind of entry (blocks, items, recipes): only the members the mod calls. */
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends net.minecraftforge.registries.IForgeRegistryEntry<V>> {
    void register(V value);
    V getValue(ResourceLocation key);

    /** The host's registry: entries kept by name in registration order. */
    class Simple<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final java.util.Map<ResourceLocation, V> entries = new java.util.LinkedHashMap<>();

        @Override
        public void register(V value) {
            if (value.getRegistryName() == null) throw new IllegalStateException("no registry name: " + value);
            if (entries.putIfAbsent(value.getRegistryName(), value) != null)
                throw new IllegalStateException("registered twice: " + value.getRegistryName());
        }

        @Override
        public V getValue(ResourceLocation key) { return entries.get(key); }
    }
}
