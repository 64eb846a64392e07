/* Stand-in for FML's game registry: only the members the mod calls. */
package net.minecraftforge.fml.common.registry;

public class GameRegistry {
}
