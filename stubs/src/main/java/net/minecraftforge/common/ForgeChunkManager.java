/* Stand-in for Forge's chunk loading manager: only the members the mod calls. */
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.config.Property;
import net.minecraftforge.fml.common.Mod;

public class ForgeChunkManager {
    /** The properties mods added to the chunk loading config ("modid.name" -> value), as forgeChunkLoading.cfg keeps them. */
    public static final Map<String, String> MOD_PROPERTIES = new HashMap<>();

    public static void addConfigProperty(Object mod, String propertyName, String value, Property.Type type) {
        MOD_PROPERTIES.put(mod.getClass().getAnnotation(Mod.class).modid() + "." + propertyName, value);
    }
}
