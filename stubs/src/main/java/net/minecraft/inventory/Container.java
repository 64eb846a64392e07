/* Stand-in for the game's container (the server side of a screen): only the members the mod calls. */
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public abstract class Container {
    public abstract boolean func_75145_c(EntityPlayer player);
    public void func_75134_a(EntityPlayer player) { }
}
