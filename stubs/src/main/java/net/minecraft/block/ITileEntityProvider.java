/* Stand-in for the game's tile entity factory of a block: only the members the mod calls. */
package net.minecraft.block;

public interface ITileEntityProvider {
}
