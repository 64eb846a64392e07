/* Stand-in for Forge's config element: only the members the mod calls. */
package net.minecraftforge.common.config;

public class ConfigElement implements net.minecraftforge.fml.client.config.IConfigElement {
}
