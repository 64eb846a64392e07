/* Stand-in for the game's movement keys: only the members the mod calls. */
package net.minecraft.util;

public class MovementInput {
}
