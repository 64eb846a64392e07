/* Stand-in for the server's player: only the members the mod calls. */
package net.minecraft.entity.player;

public class EntityPlayerMP extends net.minecraft.entity.player.EntityPlayer {
}
