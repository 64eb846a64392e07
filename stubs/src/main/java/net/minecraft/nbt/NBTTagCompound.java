/* Stand-in for the game's NBT compound (keeps its values): only the members the mod calls. */
package net.minecraft.nbt;

public class NBTTagCompound extends net.minecraft.nbt.NBTBase {
}
