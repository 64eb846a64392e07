/* Stand-in for the game's resource name ("domain:path", both lower-cased as 1.12.2 does). */
package net.minecraft.util;

import java.util.Locale;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain.toLowerCase(Locale.ROOT);
        this.path = path.toLowerCase(Locale.ROOT);
    }

    /** "domain:path"; without a colon the domain is minecraft. */
    public ResourceLocation(String location) {
        this(location.indexOf(':') < 0 ? "minecraft" : location.substring(0, location.indexOf(':')),
                location.substring(location.indexOf(':') + 1));
    }

    /** getResourceDomain */
    public String func_110624_b() {
        return domain;
    }

    /** getResourcePath */
    public String func_110623_a() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && domain.equals(((ResourceLocation) o).domain)
                && path.equals(((ResourceLocation) o).path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String domain, String path) {
        field_110626_a = domain.toLowerCase(Locale.ROOT);
        field_110625_b = path.toLowerCase(Locale.ROOT);
    }

    public ResourceLocation(String name) {
        this(name.indexOf(':') < 0 ? "minecraft" : name.substring(0, name.indexOf(':')), name.substring(name.indexOf(':') + 1));
    }

    public String func_110624_b() { return field_110626_a; }
    public String func_110623_a() { return field_110625_b; }

    @Override
    public String toString() { return field_110626_a + ":" + field_110625_b; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && toString().equals(o.toString());
    }

    @Override
    public int hashCode() { return toString().hashCode(); }
}
