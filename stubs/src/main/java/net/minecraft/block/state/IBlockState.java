/* Stand-in for the game's block state: only the members the mod calls. */
package net.minecraft.block.state;

public interface IBlockState {
}
