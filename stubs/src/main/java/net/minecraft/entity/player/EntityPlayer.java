/* Stand-in for the game's player: only the members the mod calls. */
package net.minecraft.entity.player;

public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
}
