/* Stand-in for a block that owns a tile entity: only the members the mod calls. */
package net.minecraft.block;

public abstract class BlockContainer extends net.minecraft.block.Block implements net.minecraft.block.ITileEntityProvider {
}
