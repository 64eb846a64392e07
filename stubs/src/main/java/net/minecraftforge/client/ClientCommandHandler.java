/* Stand-in for Forge's client command handler: the client-side commands. */
package net.minecraftforge.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.ICommand;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    public final List<ICommand> commands = new ArrayList<>();

    /**
     * Just appends; Forge maps names and aliases.
     */
    public ICommand func_71560_a(ICommand command) {
        commands.add(command);
        return command;
    }
}
