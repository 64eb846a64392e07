/* Stand-in for FML's config screen element: only the members the mod calls. */
package net.minecraftforge.fml.client.config;

public interface IConfigElement {
    String getName();

    void set(Object value);
}
