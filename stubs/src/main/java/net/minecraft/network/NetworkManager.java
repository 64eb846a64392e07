/* Stand-in for the game's connection to the server, handed to a tile with its update packet: the host's network is in-process. */
package net.minecraft.network;

public class NetworkManager {
}
