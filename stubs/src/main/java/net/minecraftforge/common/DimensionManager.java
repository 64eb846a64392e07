/* Stand-in for Forge's dimension manager: only the members the mod calls. */
package net.minecraftforge.common;

public class DimensionManager {
}
