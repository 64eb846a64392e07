/* Stand-in for Forge's config element (what a config screen edits: a category's properties). */
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.client.config.IConfigElement;

public class ConfigElement implements IConfigElement {
    private final ConfigCategory category;
    private final Property property;

    public ConfigElement(ConfigCategory category) {
        this.category = category;
        this.property = null;
    }

    public ConfigElement(Property property) {
        this.category = null;
        this.property = property;
    }

    /**
     * For a property element this gives an empty list; Forge's gives null.
     */
    public List<IConfigElement> getChildElements() {
        List<IConfigElement> list = new ArrayList<>();
        if (category != null) for (Property p : category.properties.values()) list.add(new ConfigElement(p));
        return list;
    }

    @Override
    public String getName() { return property != null ? property.getName() : category.getName(); }

    @Override
    public void set(Object value) {
        if (value instanceof String[]) property.set((String[]) value);
        else property.set(String.valueOf(value));
    }
}
