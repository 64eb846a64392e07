/* Stand-in for FML's entity registry: the mod entities registered, in order. */
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry {
    /** One registration: name, class, id and the tracking values. */
    public static class Registration {
        public final ResourceLocation registryName;
        public final Class<? extends Entity> entityClass;
        public final String name;
        public final int id, trackingRange, updateFrequency;
        public final boolean sendsVelocityUpdates;

        Registration(ResourceLocation registryName, Class<? extends Entity> entityClass, String name, int id, int trackingRange,
                     int updateFrequency, boolean sendsVelocityUpdates) {
            this.registryName = registryName; this.entityClass = entityClass; this.name = name; this.id = id;
            this.trackingRange = trackingRange; this.updateFrequency = updateFrequency; this.sendsVelocityUpdates = sendsVelocityUpdates;
        }
    }

    public static final List<Registration> REGISTRATIONS = new ArrayList<>();

    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String name, int id, Object mod,
                                         int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        // The mod argument is ignored here; FML looks up the mod's container from it.
        REGISTRATIONS.add(new Registration(registryName, entityClass, name, id, trackingRange, updateFrequency, sendsVelocityUpdates));
    }
}
