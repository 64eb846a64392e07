/* Stand-in for Forge's chunk loading manager: the host loads all chunks, so its settings are only taken. */
package net.minecraftforge.common;

import net.minecraftforge.common.config.Property;

public class ForgeChunkManager {
    public static void addConfigProperty(Object mod, String propertyName, String value, Property.Type type) { }
}
