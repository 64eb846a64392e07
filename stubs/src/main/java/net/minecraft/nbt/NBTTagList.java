/* Stand-in for the game's NBT list: only the members the mod calls. */
package net.minecraft.nbt;

public class NBTTagList extends net.minecraft.nbt.NBTBase {
}
