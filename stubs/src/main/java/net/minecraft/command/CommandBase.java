/* Stand-in for the game's command base: permission by level, no aliases, no completions; only the members the mod calls. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements net.minecraft.command.ICommand {
    public int func_82362_a() { return 4; }

    @Override
    public List<String> func_71514_a() { return Collections.emptyList(); }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender.func_70003_b(func_82362_a(), func_71517_b()); }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) { return Collections.emptyList(); }

    /** The possibilities that start with the last argument (ignoring case). */
    public static List<String> func_71530_a(String[] args, String... possibilities) {
        String last = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        List<String> out = new ArrayList<>();
        for (String p : possibilities) if (p.toLowerCase().startsWith(last)) out.add(p);
        return out;
    }

    @Override
    public int compareTo(ICommand o) { return func_71517_b().compareTo(o.func_71517_b()); }
}
