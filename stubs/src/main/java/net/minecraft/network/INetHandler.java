/* Stand-in for the game's connection handler type. */
package net.minecraft.network;

public interface INetHandler {
}
