/* Stand-in for the game's entity list: only the members the mod calls. */
package net.minecraft.entity;

public class EntityList {
}
