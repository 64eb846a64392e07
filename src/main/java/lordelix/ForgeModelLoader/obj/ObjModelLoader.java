/*
 * Names the "obj" suffix under which AdvancedModelLoader registers it, and builds a
 * WavefrontObject per resource, which parses the whole file during construction.
 */
package lordelix.ForgeModelLoader.obj;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.IModelCustomLoader;
import lordelix.ForgeModelLoader.ModelFormatException;

import net.minecraft.util.ResourceLocation;

/**
 * The loader of Wavefront .obj files.
 */
public class ObjModelLoader implements IModelCustomLoader {
    @Override
    public String getType() {
        return "OBJ model";
    }

    @Override
    public String[] getSuffixes() {
        return new String[]{"obj"};
    }

    @Override
    public IModelCustom loadInstance(ResourceLocation resource) throws ModelFormatException {
        return new WavefrontObject(resource);
    }
}
