/* Stand-in for the game's tile entity renderer base: binding a texture goes to the texture manager; nothing is drawn. */
package net.minecraft.client.renderer.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public abstract class TileEntitySpecialRenderer<T extends net.minecraft.tileentity.TileEntity> {
    /** render: draws the tile at the given offset from the camera. */
    public void func_192841_a(T te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {}
    public void func_192841_a(T tile, double x, double y, double z, float partialTicks, int destroyStage, float alpha) { }

    protected void func_147499_a(ResourceLocation texture) { Minecraft.func_71410_x().field_71446_o.func_110577_a(texture); }
}
