/* Stand-in for the game's block reader: only the members the mod calls. */
package net.minecraft.world;

public interface IBlockAccess {
}
