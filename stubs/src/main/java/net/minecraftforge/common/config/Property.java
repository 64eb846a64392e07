/* Stand-in for Forge's config property: only the members the mod calls. */
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char id;

        Type(char id) { this.id = id; }

        /**
         * An unknown letter throws here; Forge's Type.tryParse gives STRING instead.
         */
        static Type of(char id) {
            for (Type t : values()) if (t.id == id) return t;
            throw new IllegalArgumentException("unknown property type " + id);
        }
    }

    final String name;
    final Type type;
    final boolean isList;
    String comment;
    String value;
    String[] values;

    Property(String name, String value, Type type) {
        this.name = name;
        this.type = type;
        this.isList = false;
        this.value = value;
    }

    Property(String name, String[] values, Type type) {
        this.name = name;
        this.type = type;
        this.isList = true;
        this.values = values.clone();
    }

    public String getName() { return name; }
    public String getString() { return value; }
    public String[] getStringList() { return values.clone(); }

    public int getInt(int fallback) {
        try { return Integer.parseInt(value); } catch (NumberFormatException e) { return fallback; }
    }

    public boolean getBoolean(boolean fallback) {
        if ("true".equalsIgnoreCase(value)) return true;
        if ("false".equalsIgnoreCase(value)) return false;
        return fallback;
    }

    public void set(String v) { value = v; }

    public void set(int v) { set(Integer.toString(v)); }
    public void set(double v) { set(Double.toString(v)); }

    public void set(String[] v) { values = v.clone(); }
}
