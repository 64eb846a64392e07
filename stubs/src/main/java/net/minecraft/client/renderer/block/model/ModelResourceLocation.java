/* Stand-in for the game's model location (a resource location and a variant): only the members the mod calls. */
package net.minecraft.client.renderer.block.model;

public class ModelResourceLocation extends net.minecraft.util.ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String location, String variant) {
        super(location);
        this.variant = variant;
    }

    public ModelResourceLocation(net.minecraft.util.ResourceLocation location, String variant) {
        this(location.toString(), variant);
    }

    @Override
    public String toString() { return super.toString() + "#" + variant; }
}
