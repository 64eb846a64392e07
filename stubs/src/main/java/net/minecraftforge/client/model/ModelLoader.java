/* Stand-in for Forge's model loader: the item models set, kept by item and metadata. */
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

public class ModelLoader {
    public static final Map<String, ModelResourceLocation> ITEM_MODELS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int metadata, ModelResourceLocation model) {
        ITEM_MODELS.put(item.getRegistryName() + "@" + metadata, model);
    }
}
