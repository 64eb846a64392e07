/* Stand-in for the game's directions: only the members the mod calls. */
package net.minecraft.util;

public enum EnumFacing {
}
