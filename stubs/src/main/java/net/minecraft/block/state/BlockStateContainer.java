/* Stand-in for the game's block state definition: only the members the mod calls. */
package net.minecraft.block.state;

public class BlockStateContainer {
}
