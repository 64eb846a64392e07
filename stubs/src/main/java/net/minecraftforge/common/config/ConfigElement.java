/* Stand-in for Forge's config screen element of a category or property. */
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements net.minecraftforge.fml.client.config.IConfigElement {
    private final ConfigCategory category;
    private final Property property;

    public ConfigElement(ConfigCategory category) { this.category = category; this.property = null; }
    public ConfigElement(Property property) { this.category = null; this.property = property; }

    public List<IConfigElement> getChildElements() {
        List<IConfigElement> out = new ArrayList<>();
        if (category != null) for (Property p : category.values()) out.add(new ConfigElement(p));
        return out;
    }

    @Override
    public String getName() { return category != null ? category.getName() : property.getName(); }
}
