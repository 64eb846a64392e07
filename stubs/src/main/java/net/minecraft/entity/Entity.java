/* Stand-in for the game's entity: only the members the mod calls. */
package net.minecraft.entity;

public abstract class Entity {
}
