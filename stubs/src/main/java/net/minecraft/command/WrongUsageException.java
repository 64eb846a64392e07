/* Stand-in for the game's wrong command usage failure. */
package net.minecraft.command;

public class WrongUsageException extends net.minecraft.command.CommandException {
    public WrongUsageException(String message, Object... args) { super(message, args); }
}
