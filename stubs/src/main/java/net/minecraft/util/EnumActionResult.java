/* Stand-in for the game's action results: only the members the mod calls. */
package net.minecraft.util;

public enum EnumActionResult {
    SUCCESS, PASS, FAIL
}
