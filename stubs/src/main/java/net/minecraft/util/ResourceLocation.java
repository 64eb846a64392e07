/* Stand-in for the game's resource location (domain and path lower-cased): only the members the mod calls. */
package net.minecraft.util;

public class ResourceLocation {
}
