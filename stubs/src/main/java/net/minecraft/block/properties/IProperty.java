/* Stand-in for the game's block state property: only the members the mod calls. */
package net.minecraft.block.properties;

public interface IProperty<T extends Comparable<T>> {
}
