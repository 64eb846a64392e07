/* Stand-in for the game's integer vector: only the members the mod calls. */
package net.minecraft.util.math;

public class Vec3i {
}
