/* Stand-in for FML's entity registry: only the members the mod calls. */
package net.minecraftforge.fml.common.registry;

public class EntityRegistry {
}
