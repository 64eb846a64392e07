/* Stand-in for the game server: only the members the mod calls. */
package net.minecraft.server;

public class MinecraftServer {
}
