/* Stand-in for the game's command: only the members the mod calls. */
package net.minecraft.command;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

/**
 * Unlike the game's interface, this has no isUsernameIndex method.
 */
public interface ICommand extends Comparable<net.minecraft.command.ICommand> {
    String func_71517_b();
    String func_71518_a(ICommandSender sender);
    List<String> func_71514_a();
    void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
    boolean func_184882_a(MinecraftServer server, ICommandSender sender);
    List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos);
}
