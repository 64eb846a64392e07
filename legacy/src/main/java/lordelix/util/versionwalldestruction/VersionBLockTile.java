/*
 * Acts as a placeholder tile entity that, on each update, overwrites its own position with the
 * block it was built with.
 */
package lordelix.util.versionwalldestruction;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

public class VersionBLockTile extends TileEntity{
    /**
     * Block written over this tile's position; it is set once, in the constructor.
     */
    Block newBlock;
    public VersionBLockTile(Block newBlock){
	this.newBlock =newBlock;
    }

    public void updateEntity(){
	worldObj.setBlock(xCoord, yCoord, zCoord, newBlock);
    }
}
