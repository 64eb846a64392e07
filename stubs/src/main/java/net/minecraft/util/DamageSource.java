/* Stand-in for the game's damage kinds: only the members the mod calls. */
package net.minecraft.util;

public class DamageSource {
}
