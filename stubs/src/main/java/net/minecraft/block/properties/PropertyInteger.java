/* Stand-in for the game's integer block state property: only the members the mod calls. */
package net.minecraft.block.properties;

public class PropertyInteger implements net.minecraft.block.properties.IProperty<Integer> {
}
