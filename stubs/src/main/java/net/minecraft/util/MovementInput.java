/* Stand-in for the game's movement keys: only the members the mod calls. */
package net.minecraft.util;

public class MovementInput {
    public float field_78902_a, field_192832_b;
}
