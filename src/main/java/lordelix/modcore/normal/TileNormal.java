package lordelix.modcore.normal;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

/**
 * The base of the mod's tiles: the tile's whole NBT goes to clients with the chunk.
 */
public class TileNormal extends TileEntity {

	@Override
	public NBTTagCompound func_189517_E_() {
		return this.func_189515_b(new NBTTagCompound());
	}

	@Override
	public void handleUpdateTag(NBTTagCompound tag) {
		this.func_145839_a(tag);
	}
}
