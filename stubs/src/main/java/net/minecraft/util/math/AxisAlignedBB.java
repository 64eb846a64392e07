/* Stand-in for the game's box: only the members the mod calls. */
package net.minecraft.util.math;

public class AxisAlignedBB {
}
