/* Stand-in for the game's NBT value: only the members the mod calls. */
package net.minecraft.nbt;

public abstract class NBTBase {
}
