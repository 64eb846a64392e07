/* Stand-in for Forge's config file (reads and writes a real .cfg): only the members the mod calls. */
package net.minecraftforge.common.config;

public class Configuration {
}
