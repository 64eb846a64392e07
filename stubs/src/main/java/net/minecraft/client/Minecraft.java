/* Stand-in for the game client: only the members the mod calls. */
package net.minecraft.client;

public class Minecraft {
}
