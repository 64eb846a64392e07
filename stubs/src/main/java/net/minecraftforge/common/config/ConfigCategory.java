/* Stand-in for Forge's config category: its properties by name (sorted, as in the file) and comment. */
package net.minecraftforge.common.config;

import java.util.TreeMap;

public class ConfigCategory extends TreeMap<String, Property> {
    private final String name;
    public String comment;

    public ConfigCategory(String name) { this.name = name; }

    public String getName() { return name; }
}
