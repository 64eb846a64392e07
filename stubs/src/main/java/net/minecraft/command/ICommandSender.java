/* Stand-in for the game's command sender: only the members the mod calls. */
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public interface ICommandSender {
    String func_70005_c_();
    default void func_145747_a(ITextComponent message) { }
    boolean func_70003_b(int permLevel, String commandName);
}
