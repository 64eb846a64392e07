/* Stand-in for Forge's config property: only the members the mod calls. */
package net.minecraftforge.common.config;

public class Property {
}
