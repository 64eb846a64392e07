/* Stand-in for the game's command error: only the members the mod calls. */
package net.minecraft.command;

public class CommandException extends Exception {
}
