/* Stand-in for the game's server world. */
package net.minecraft.world;

public class WorldServer extends net.minecraft.world.World {
    public WorldServer() { super(false); }
}
