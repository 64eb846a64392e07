/* Stand-in for Forge's config file (reads and writes a real .cfg): only the members the mod calls. */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Categories of typed properties. The file holds, per category, "name {", each property's comment
 * lines ("# ..."), then "T:key=value" or, for a list, "T:key <" with one value a line and ">",
 * then "}". A line of another shape makes the load throw.
 */
public class Configuration {
    private final File file;
    private final String definedVersion;
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    /**
     * caseSensitiveCustomCategories is ignored, so names keep their case; Forge's lowercases
     * category names when it is false.
     */
    public Configuration(File file, String configVersion, boolean caseSensitiveCustomCategories) {
        this.file = file;
        this.definedVersion = configVersion;
        // A load that throws escapes the constructor here, whereas Forge's renames the bad file
        // aside and loads afresh.
        load();
    }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        List<String> lines;
        try {
            lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ConfigCategory cat = null;
        Property list = null;
        List<String> listValues = null;
        for (String raw : lines) {
            String line = raw.trim();
            if (list != null) {
                if (line.equals(">")) {
                    list.values = listValues.toArray(new String[0]);
                    list = null;
                } else {
                    listValues.add(line);
                }
                continue;
            }
            // The stored version is skipped here; Forge's keeps it as the loaded config version.
            if (line.isEmpty() || line.startsWith("#") || line.startsWith("~CONFIG_VERSION:")) continue;
            if (cat == null && line.endsWith("{")) {
                cat = getCategory(line.substring(0, line.length() - 1).trim());
            } else if (cat != null && line.equals("}")) {
                cat = null;
            } else if (cat != null && line.length() > 2 && line.charAt(1) == ':') {
                Property.Type type = Property.Type.of(line.charAt(0));
                String rest = line.substring(2);
                if (rest.endsWith("<")) {
                    String key = rest.substring(0, rest.length() - 1).trim();
                    list = new Property(key, new String[0], type);
                    cat.properties.put(key, list);
                    listValues = new ArrayList<>();
                } else {
                    int eq = rest.indexOf('=');
                    if (eq < 0) throw new RuntimeException("malformed config line: " + raw);
                    // Quotes around a key stay part of it here; Forge's parser strips them.
                    String key = rest.substring(0, eq);
                    cat.properties.put(key, new Property(key, rest.substring(eq + 1), type));
                }
            } else {
                throw new RuntimeException("malformed config line: " + raw);
            }
        }
        if (cat != null || list != null) throw new RuntimeException("config file ends inside a block");
    }

    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n\n~CONFIG_VERSION: " + definedVersion + "\n\n");
        for (ConfigCategory cat : categories.values()) {
            if (cat.comment != null) out.append("# ").append(cat.comment).append('\n');
            out.append(cat.name).append(" {\n");
            for (Property p : cat.properties.values()) {
                if (p.comment != null) out.append("    # ").append(p.comment).append('\n');
                if (p.isList) {
                    out.append("    ").append(p.type.id).append(':').append(p.name).append(" <\n");
                    for (String v : p.values) out.append("        ").append(v).append('\n');
                    out.append("     >\n");
                } else {
                    out.append("    ").append(p.type.id).append(':').append(p.name).append('=').append(p.value).append('\n');
                }
            }
            out.append("}\n\n");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A dotted name stays one top-level category here; Forge's makes it a child of the part before
     * the dot.
     */
    public ConfigCategory getCategory(String name) {
        return categories.computeIfAbsent(name, ConfigCategory::new);
    }

    public void addCustomCategoryComment(String category, String comment) {
        getCategory(category).comment = comment;
    }

    private Property get(String category, String key, String defaultValue, Property.Type type) {
        ConfigCategory cat = getCategory(category);
        Property p = cat.get(key);
        if (p == null || p.isList) {
            p = new Property(key, defaultValue, type);
            cat.properties.put(key, p);
        }
        return p;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, Integer.toString(defaultValue), Property.Type.INTEGER);
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category, key, Double.toString(defaultValue), Property.Type.DOUBLE);
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, Boolean.toString(defaultValue), Property.Type.BOOLEAN);
    }

    public Property get(String category, String key, String[] defaultValues) {
        ConfigCategory cat = getCategory(category);
        Property p = cat.get(key);
        if (p == null || !p.isList) {
            p = new Property(key, defaultValues, Property.Type.STRING);
            cat.properties.put(key, p);
        }
        return p;
    }

    /** The value, clamped to min..max; the default when the stored text is no int. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property p = get(category, name, defaultValue);
        p.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        return Math.max(minValue, Math.min(maxValue, p.getInt(defaultValue)));
    }

    /** The value, clamped to min..max; the default when the stored text is no number. */
    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Property p = get(category, name, Float.toString(defaultValue), Property.Type.STRING);
        p.comment = comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]";
        float value;
        try {
            value = Float.parseFloat(p.getString());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property p = get(category, name, defaultValue);
        p.comment = comment + " [default: " + defaultValue + "]";
        return p.getBoolean(defaultValue);
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        Property p = get(category, name, defaultValues);
        p.comment = comment;
        return p.getStringList();
    }
}
