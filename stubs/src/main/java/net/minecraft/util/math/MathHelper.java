/* Stand-in for the game's maths helpers: only the members the mod calls. */
package net.minecraft.util.math;

public class MathHelper {
}
