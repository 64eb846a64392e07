/*
 * Interface for a loader that reports a type name and suffixes and loads an IModelCustom from a
 * resource, possibly throwing ModelFormatException.
 */
package lordelix.ForgeModelLoader;

import net.minecraft.util.ResourceLocation;

public interface IModelCustomLoader {
    String getType();

    String[] getSuffixes();

    IModelCustom loadInstance(ResourceLocation resource) throws ModelFormatException;
}
