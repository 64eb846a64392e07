/* Stand-in for the game's command sender: only the members the mod calls. */
package net.minecraft.command;

public interface ICommandSender {
}
