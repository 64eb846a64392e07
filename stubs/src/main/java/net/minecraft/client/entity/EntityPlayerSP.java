/* Stand-in for the client's own player: only the members the mod calls. */
package net.minecraft.client.entity;

public class EntityPlayerSP extends net.minecraft.entity.player.EntityPlayer {
}
