/* Stand-in for the game's command: only the members the mod calls. */
package net.minecraft.command;

public interface ICommand extends Comparable<net.minecraft.command.ICommand> {
}
