/* Stand-in for the game's client world. */
package net.minecraft.client.multiplayer;

public class WorldClient extends net.minecraft.world.World {
    public WorldClient() { super(true); }
}
