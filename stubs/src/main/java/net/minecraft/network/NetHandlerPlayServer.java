/* Stand-in for the server's connection to a player: only the members the mod calls. */
package net.minecraft.network;

public class NetHandlerPlayServer {
}
