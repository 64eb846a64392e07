/* Stand-in for the game's tile entity renderer base: only the members the mod calls. */
package net.minecraft.client.renderer.tileentity;

public abstract class TileEntitySpecialRenderer<T extends net.minecraft.tileentity.TileEntity> {
    /** render: draws the tile at the given offset from the camera. */
    public void func_192841_a(T te, double x, double y, double z, float partialTicks, int destroyStage, float alpha) {}
}
