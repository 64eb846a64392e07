/* Stand-in for the game's GL state manager (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class GlStateManager {
}
