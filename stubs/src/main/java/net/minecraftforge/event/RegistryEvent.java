/* Stand-in for Forge's registry events: Register (fill a registry) and MissingMappings (names no longer known). */
package net.minecraftforge.event;

import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class RegistryEvent<T extends IForgeRegistryEntry<T>> extends net.minecraftforge.fml.common.eventhandler.GenericEvent<T> {
    RegistryEvent(Class<T> type) { super(type); }

    public static class Register<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final IForgeRegistry<T> registry;

        public Register(Class<T> type, IForgeRegistry<T> registry) {
            super(type);
            this.registry = registry;
        }

        public IForgeRegistry<T> getRegistry() { return registry; }
    }

    public static class MissingMappings<T extends IForgeRegistryEntry<T>> extends RegistryEvent<T> {
        private final List<Mapping<T>> mappings;

        public MissingMappings(Class<T> type, List<Mapping<T>> mappings) {
            super(type);
            this.mappings = mappings;
        }

        /**
         * Returns the live list here; Forge's returns an immutable copy.
         */
        public List<Mapping<T>> getAllMappings() { return mappings; }

        public static class Mapping<T extends IForgeRegistryEntry<T>> {
            public final ResourceLocation key;
            private boolean ignored;

            public Mapping(ResourceLocation key) { this.key = key; }

            public void ignore() { ignored = true; }
            public boolean isIgnored() { return ignored; }
        }
    }
}
