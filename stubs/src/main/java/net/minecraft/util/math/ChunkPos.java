/* Stand-in for the game's chunk position: only the members the mod calls. */
package net.minecraft.util.math;

public class ChunkPos {
}
