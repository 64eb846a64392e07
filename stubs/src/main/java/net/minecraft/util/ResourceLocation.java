/* Stand-in for the game's resource location (domain and path lower-cased): only the members the mod calls. */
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
}
