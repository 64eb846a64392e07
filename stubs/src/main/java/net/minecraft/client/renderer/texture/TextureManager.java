/* Stand-in for the game's texture manager (keeps the texture last bound): only the members the mod calls. */
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
