/* Stand-in for the game's model name (a resource name and a variant). */
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends net.minecraft.util.ResourceLocation {
    public ModelResourceLocation(String location, String variant) {
        super(location);
    }

    public ModelResourceLocation(net.minecraft.util.ResourceLocation location, String variant) {
        this(location.toString(), variant);
    }
    private final String variant;

    public ModelResourceLocation(String name, String variant) {
        super(name);
        this.variant = variant;
    }

    public ModelResourceLocation(ResourceLocation name, String variant) { this(name.toString(), variant); }

    public String func_177518_c() { return variant; }

    @Override
    public String toString() { return super.toString() + "#" + variant; }
}
