/* Stand-in for Forge's chunk events: only the members the mod calls. */
package net.minecraftforge.event.world;

public class ChunkEvent extends net.minecraftforge.event.world.WorldEvent {
}
