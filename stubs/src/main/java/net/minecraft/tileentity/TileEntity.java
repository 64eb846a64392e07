/* Stand-in for the game's tile entity: only the members the mod calls. */
package net.minecraft.tileentity;

public abstract class TileEntity {
}
