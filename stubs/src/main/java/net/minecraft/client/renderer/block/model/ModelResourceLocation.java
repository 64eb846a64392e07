/* Stand-in for the game's model location: only the members the mod calls. */
package net.minecraft.client.renderer.block.model;

public class ModelResourceLocation extends net.minecraft.util.ResourceLocation {
}
