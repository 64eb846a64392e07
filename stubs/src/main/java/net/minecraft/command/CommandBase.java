/* Stand-in for the game's command base: only the members the mod calls. */
package net.minecraft.command;

public abstract class CommandBase implements net.minecraft.command.ICommand {
}
