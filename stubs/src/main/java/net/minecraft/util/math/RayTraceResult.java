/* Stand-in for the game's ray trace result: only the members the mod calls. */
package net.minecraft.util.math;

public class RayTraceResult {
}
