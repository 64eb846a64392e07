/* Stand-in for Forge's registry of one kind of entry (blocks, items, recipes): only the members the mod calls. */
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistry<V extends net.minecraftforge.registries.IForgeRegistryEntry<V>> {
    void register(V value);
    void registerAll(V... values);
    V getValue(ResourceLocation key);
    Collection<V> getValuesCollection();

    /** The host's registry: entries kept by name in registration order. */
    class Simple<V extends IForgeRegistryEntry<V>> implements IForgeRegistry<V> {
        private final java.util.Map<ResourceLocation, V> entries = new java.util.LinkedHashMap<>();

        @Override
        public void register(V value) {
            if (value.getRegistryName() == null) throw new IllegalStateException("no registry name: " + value);
            if (entries.putIfAbsent(value.getRegistryName(), value) != null)
                throw new IllegalStateException("registered twice: " + value.getRegistryName());
        }

        @SafeVarargs
        @Override
        public final void registerAll(V... values) { for (V v : values) register(v); }

        @Override
        public V getValue(ResourceLocation key) { return entries.get(key); }

        @Override
        public Collection<V> getValuesCollection() { return entries.values(); }
    }
}
