/* Stand-in for the client's world: only the members the mod calls. */
package net.minecraft.client.multiplayer;

public class WorldClient extends net.minecraft.world.World {
}
