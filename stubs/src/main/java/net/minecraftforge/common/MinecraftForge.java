/* Stand-in for Forge's event bus holder: only the members the mod calls. */
package net.minecraftforge.common;

public class MinecraftForge {
}
