/* Stand-in for the game's tessellator (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class Tessellator {
}
