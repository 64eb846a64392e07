/* Stand-in for Forge's config file: reads and writes a real .cfg file in Forge's text form ("I:name=value", lists in <...>). */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();

    public Configuration(File file, String version, boolean caseSensitive) {
        this.file = file;
        if (file.exists()) load();
    }

    public Configuration(File file) { this(file, null, false); }

    public void load() {
        try {
            ConfigCategory cat = null;
            List<String> list = null;
            String listName = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        cat.put(listName.substring(2), new Property(listName.substring(2), list.toArray(new String[0]), Property.Type.of(listName.charAt(0))));
                        list = null;
                    } else list.add(line);
                } else if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    cat = getCategory(unquote(line.substring(0, line.length() - 1).trim()));
                } else if (line.equals("}")) {
                    cat = null;
                } else if (line.endsWith("<")) {
                    listName = unquote(line.substring(0, line.length() - 1).trim());
                    list = new ArrayList<>();
                } else if (cat != null && line.contains("=")) {
                    String name = line.substring(0, line.indexOf('=')).trim();
                    String key = unquote(name.substring(2));
                    cat.put(key, new Property(key, line.substring(line.indexOf('=') + 1), Property.Type.of(name.charAt(0))));
                } else throw new IllegalArgumentException("malformed line in " + file + ": " + raw);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String unquote(String s) { return s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s; }
    private static String quote(String s) { return s.matches("[A-Za-z0-9_.\\-]+") ? s : "\"" + s + "\""; }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (PrintWriter out = new PrintWriter(Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))) {
            out.println("# Configuration file");
            for (ConfigCategory cat : categories.values()) {
                out.println();
                if (cat.comment != null) out.println("# " + cat.comment);
                out.println(quote(cat.getName()) + " {");
                for (Property p : cat.values()) {
                    if (p.comment != null) out.println("    # " + p.comment);
                    String head = "    " + p.getType().id + ":" + quote(p.getName());
                    if (!p.isList()) {
                        out.println(head + "=" + p.getString());
                        continue;
                    }
                    out.println(head + " <");
                    for (String v : p.getStringList()) out.println("        " + v);
                    out.println("     >");
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public ConfigCategory getCategory(String name) { return categories.computeIfAbsent(name, ConfigCategory::new); }

    public void addCustomCategoryComment(String category, String comment) { getCategory(category).comment = comment; }

    /** The property category/key, made with the default (and type) when the file has none. */
    private Property get(String category, String key, String def, String[] defs, Property.Type type, String comment) {
        Property p = getCategory(category).computeIfAbsent(key, k -> defs != null ? new Property(k, defs.clone(), type) : new Property(k, def, type));
        if (comment != null) p.comment = comment;
        return p;
    }

    public Property get(String category, String key, int def) { return get(category, key, Integer.toString(def), null, Property.Type.INTEGER, null); }
    public Property get(String category, String key, double def) { return get(category, key, Double.toString(def), null, Property.Type.DOUBLE, null); }
    public Property get(String category, String key, boolean def) { return get(category, key, Boolean.toString(def), null, Property.Type.BOOLEAN, null); }
    public Property get(String category, String key, String def) { return get(category, key, def, null, Property.Type.STRING, null); }
    public Property get(String category, String key, String[] defs) { return get(category, key, null, defs, Property.Type.STRING, null); }

    public int getInt(String name, String category, int def, int min, int max, String comment) {
        int v = get(category, name, Integer.toString(def), null, Property.Type.INTEGER, comment + " [range: " + min + " ~ " + max + ", default: " + def + "]").getInt(def);
        return Math.max(min, Math.min(max, v));
    }

    public float getFloat(String name, String category, float def, float min, float max, String comment) {
        Property p = get(category, name, Float.toString(def), null, Property.Type.STRING, comment + " [range: " + min + " ~ " + max + ", default: " + def + "]");
        float v;
        try {
            v = Float.parseFloat(p.getString());
        } catch (NumberFormatException e) {
            v = def;
        }
        return Math.max(min, Math.min(max, v));
    }

    public boolean getBoolean(String name, String category, boolean def, String comment) {
        return get(category, name, Boolean.toString(def), null, Property.Type.BOOLEAN, comment + " [default: " + def + "]").getBoolean(def);
    }

    public String[] getStringList(String name, String category, String[] defs, String comment) {
        return get(category, name, null, defs, Property.Type.STRING, comment).getStringList();
    }
}
