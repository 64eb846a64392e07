/* Stand-in for the game's world (block states, tile entities, entities): only the members the mod calls. */
package net.minecraft.world;

public abstract class World implements net.minecraft.world.IBlockAccess {
}
