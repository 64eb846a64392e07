/* Stand-in for the game's block position: only the members the mod calls. */
package net.minecraft.util.math;

public class BlockPos extends net.minecraft.util.math.Vec3i {
}
