/* Stand-in for the game's GL helper (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class OpenGlHelper {
}
