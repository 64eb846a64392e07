/* Stand-in for the game's vector: only the members the mod calls. */
package net.minecraft.util.math;

public class Vec3d {
}
