/* Stand-in for the game's client-side player: openGui shows the client element of the GUI. */
package net.minecraft.client.entity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class EntityPlayerSP extends net.minecraft.entity.player.EntityPlayer {
    public EntityPlayerSP(World world, List<String> chat) { super(world, chat); }

    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Object screen = handler.getClientGuiElement(id, this, world, x, y, z);
        if (screen instanceof GuiScreen) Minecraft.func_71410_x().func_147108_a((GuiScreen) screen);
    }

    public final net.minecraft.util.MovementInput field_71158_b = new net.minecraft.util.MovementInput();

    /** Closes the screen, and the window on the server (as the close-window packet does). */
    @Override
    public void func_71053_j() {
        standin.Host.current().serverPlayer.func_71128_l();
        Minecraft.func_71410_x().func_147108_a(null);
    }
}
