/* Stand-in for the game's model location: only the members the mod calls. */
package net.minecraft.client.renderer.block.model;

public class ModelResourceLocation extends net.minecraft.util.ResourceLocation {
    public ModelResourceLocation(String location, String variant) {
        super(location);
    }

    public ModelResourceLocation(net.minecraft.util.ResourceLocation location, String variant) {
        this(location.toString(), variant);
    }
}
