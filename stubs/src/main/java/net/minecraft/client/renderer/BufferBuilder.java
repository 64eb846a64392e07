/* Stand-in for the game's vertex buffer (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class BufferBuilder {
}
