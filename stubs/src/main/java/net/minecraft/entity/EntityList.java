/* Stand-in for the game's entity list: an entity's registered name. */
package net.minecraft.entity;

import net.minecraftforge.fml.common.registry.EntityRegistry;

public class EntityList {
    /** The registered name of the entity's class, "modid.name" (unregistered entities: null). */
    public static String func_75621_b(Entity entity) {
        for (EntityRegistry.Registration r : EntityRegistry.REGISTRATIONS)
            if (r.entityClass == entity.getClass()) return r.registryName.func_110624_b() + "." + r.name;
        return null;
    }
}
