/* Stand-in for FML's network registry: only the members the mod calls. */
package net.minecraftforge.fml.common.network;

public class NetworkRegistry {
}
