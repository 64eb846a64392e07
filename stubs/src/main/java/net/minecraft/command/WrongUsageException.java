/* Stand-in for the game's usage error: only the members the mod calls. */
package net.minecraft.command;

public class WrongUsageException extends net.minecraft.command.CommandException {
}
