/* Stand-in for the game's tile update packet (a tile's data sent to watching clients after a block change): its tag. */
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class SPacketUpdateTileEntity {
    private final NBTTagCompound tag;

    /** The host delivers it to the client's tile at the changed block, so only the tag is kept. */
    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound tag) { this.tag = tag; }

    public NBTTagCompound func_148857_g() { return tag; }
}
