/* Stand-in for the game's texture manager: keeps the texture last bound (nothing is drawn). */
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private ResourceLocation bound;

    public void func_110577_a(ResourceLocation texture) { bound = texture; }

    /** The texture bound last. */
    public ResourceLocation bound() { return bound; }
}
