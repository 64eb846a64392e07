/* Stand-in for the game's server-side player: its connection; openGui opens the server container, then the client's screen. */
package net.minecraft.entity.player;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class EntityPlayerMP extends net.minecraft.entity.player.EntityPlayer {
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public Container field_71070_bA;

    public EntityPlayerMP(World world, List<String> chat) { super(world, chat); }

    /** The window closes: its container hears it. */
    public void func_71128_l() {
        if (field_71070_bA != null) field_71070_bA.func_75134_a(this);
        field_71070_bA = null;
    }

    @Override
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Object element = handler.getServerGuiElement(id, this, world, x, y, z);
        // As FML: only a server container opens the GUI; the client then opens its screen in the client world.
        if (!(element instanceof Container)) return;
        field_71070_bA = (Container) element;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g != null) mc.field_71439_g.openGui(mod, id, mc.field_71441_e, x, y, z);
    }
}
