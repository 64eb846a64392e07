/* Stand-in for the game's list without nulls: only the members the mod calls. */
package net.minecraft.util;

public class NonNullList<E> {
}
