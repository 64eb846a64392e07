/* Stand-in for Forge's chunk loading manager: only the members the mod calls. */
package net.minecraftforge.common;

public class ForgeChunkManager {
}
