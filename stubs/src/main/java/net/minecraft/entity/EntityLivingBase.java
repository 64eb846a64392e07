/* Stand-in for the game's living entity: only the members the mod calls. */
package net.minecraft.entity;

public abstract class EntityLivingBase extends net.minecraft.entity.Entity {
}
