/* Stand-in for the server's world: only the members the mod calls. */
package net.minecraft.world;

public class WorldServer extends net.minecraft.world.World {
}
