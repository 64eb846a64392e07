/* Stand-in for the game's player: chat and opening a mod's GUI; only the members the mod calls. */
package net.minecraft.entity.player;

import java.util.List;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
    private final List<String> chat;

    /** chat: where the lines this player gets go (the host's chat). */
    public EntityPlayer(World world, List<String> chat) {
        super(world);
        this.chat = chat;
    }

    @Override
    public void func_145747_a(ITextComponent message) { chat.add(message.func_150260_c()); }

    public String func_70005_c_() { return "Player"; }

    public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();

    /** Closes the open screen: see the subclasses. */
    public void func_71053_j() { }

    @Override
    public double func_70033_W() { return -0.35D; }

    /** Opens GUI id of mod through the mod's IGuiHandler, as FML does: see the subclasses. */
    public abstract void openGui(Object mod, int id, World world, int x, int y, int z);
}
