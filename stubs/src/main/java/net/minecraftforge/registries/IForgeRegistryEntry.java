/* Stand-in for Forge's registry entry (a named block, item, recipe): only the members the mod calls. */
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);
    ResourceLocation getRegistryName();

    /** The plain registry entry that blocks and items extend. */
    class Impl<V> implements IForgeRegistryEntry<V> {
        private ResourceLocation registryName;

        @SuppressWarnings("unchecked")
        public final V setRegistryName(String name) {
            int colon = name.indexOf(':');
            return setRegistryName(colon < 0 ? new ResourceLocation(standin.Host.activeModId, name) : new ResourceLocation(name));
        }

        @SuppressWarnings("unchecked")
        @Override
        public final V setRegistryName(ResourceLocation name) {
            if (registryName != null) throw new IllegalStateException("registry name already set: " + registryName);
            registryName = name;
            return (V) this;
        }

        public final V setRegistryName(String domain, String path) { return setRegistryName(new ResourceLocation(domain, path)); }

        @Override
        public final ResourceLocation getRegistryName() { return registryName; }
    }
}
