/* Stand-in for the game's hands: only the members the mod calls. */
package net.minecraft.util;

public enum EnumHand {
}
