/*
 * Picks a loader by the part of the resource path after its last dot and hands the resource to it.
 * The static table is filled once, when the class is first used, with ObjModelLoader's suffixes.
 */
package lordelix.ForgeModelLoader;

import lordelix.ForgeModelLoader.obj.ObjModelLoader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * Loads a model through the loader registered for the suffix of its file name.
 */
public class AdvancedModelLoader {
    private static final Map<String, IModelCustomLoader> loaders = new HashMap<>();

    static {
        IModelCustomLoader objLoader = new ObjModelLoader();
        for (String suffix : objLoader.getSuffixes()) {
            loaders.put(suffix, objLoader);
        }
    }

    public static IModelCustom loadModel(ResourceLocation resource) throws IllegalArgumentException, ModelFormatException {
        String path = resource.func_110623_a();
        // Lookup is case-sensitive, so "models/PSR.obj" finds "obj" but "PSR.OBJ" does not. With
        // no dot, lastIndexOf gives -1 and the whole path is tried as the suffix.
        IModelCustomLoader loader = loaders.get(path.substring(path.lastIndexOf('.') + 1));
        if (loader == null) {
            throw new IllegalArgumentException("No model loader for " + resource);
        }
        return loader.loadInstance(resource);
    }
}
