/* Stand-in for the game's block with a tile entity: only the members the mod calls. */
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockContainer extends net.minecraft.block.Block implements net.minecraft.block.ITileEntityProvider {
    protected BlockContainer(Material material) { super(material); }
}
