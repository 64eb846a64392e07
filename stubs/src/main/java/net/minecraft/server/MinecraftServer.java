/*
 * Stand-in for the game's (integrated) server: its command list and the line runner for commands typed as
 * "/name args..." (server commands, then client commands), with the game's chat answers.
 */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.text.TextComponentString;

public class MinecraftServer implements IThreadListener {
    public final List<ICommand> commands = new ArrayList<>();

    /** Runs line on the server (or with the client commands when no server command has its name); false if none has. */
    public static boolean runCommand(MinecraftServer server, List<ICommand> commands, ICommandSender sender, String line) {
        String[] words = (line.startsWith("/") ? line.substring(1) : line).trim().split(" +");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        for (ICommand c : commands) {
            if (!c.func_71517_b().equalsIgnoreCase(words[0]) && !c.func_71514_a().contains(words[0])) continue;
            if (!c.func_184882_a(server, sender)) {
                sender.func_145747_a(new TextComponentString("You do not have permission to use this command"));
                return true;
            }
            try {
                c.func_184881_a(server, sender, args);
            } catch (CommandException e) {
                String msg = e.getMessage();
                try {
                    msg = String.format(msg, e.func_74844_a());
                } catch (java.util.IllegalFormatException ignored) {
                    // the message as it is
                }
                sender.func_145747_a(new TextComponentString(e instanceof WrongUsageException ? "Usage: " + msg : msg));
            } catch (RuntimeException e) {
                e.printStackTrace();
                sender.func_145747_a(new TextComponentString("An unknown error occurred while attempting to perform this command"));
            }
            return true;
        }
        return false;
    }
}
