/* Stand-in for Forge's config category: only the members the mod calls. */
package net.minecraftforge.common.config;

public class ConfigCategory {
}
