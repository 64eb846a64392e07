/* Stand-in for Forge's config property: a typed value (or list) kept as text, with a comment. */
package net.minecraftforge.common.config;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        final char id;

        Type(char id) { this.id = id; }

        static Type of(char id) {
            for (Type t : values()) if (t.id == id) return t;
            return STRING;
        }
    }

    private final String name;
    private final Type type;
    private String value;
    private String[] values;
    public String comment;

    public Property(String name, String value, Type type) { this.name = name; this.value = value; this.type = type; }
    public Property(String name, String[] values, Type type) { this.name = name; this.values = values; this.type = type; }

    public String getName() { return name; }
    public Type getType() { return type; }
    public boolean isList() { return values != null; }

    public String getString() { return value; }
    public String[] getStringList() { return values; }
    public int getInt() { return getInt(0); }

    public int getInt(int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double getDouble() {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(boolean fallback) { return "true".equals(value) || (!"false".equals(value) && fallback); }
    public boolean getBoolean() { return getBoolean(false); }

    public void set(String v) { value = v; }
    public void set(int v) { value = Integer.toString(v); }
    public void set(double v) { value = Double.toString(v); }
    public void set(boolean v) { value = Boolean.toString(v); }
    public void set(String[] v) { values = v; }
}
