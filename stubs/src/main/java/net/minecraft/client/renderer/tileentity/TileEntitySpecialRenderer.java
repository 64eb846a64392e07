/* Stand-in for the game's tile entity renderer base: only the members the mod calls. */
package net.minecraft.client.renderer.tileentity;

public abstract class TileEntitySpecialRenderer<T extends net.minecraft.tileentity.TileEntity> {
}
