package lordelix.util.versionwalldestruction;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class VersionBlock extends BlockContainer{
    Block newBlock;

    public VersionBlock(){
	super(Material.rock);
	setBlockName("VersionBlock");
    }

    public VersionBlock(Block newBlock){
	super(Material.rock);
	// The name is built from the target's localized name, so newBlock must be non-null here.
	setBlockName("VersionBlock - " + newBlock.getLocalizedName());
	this.newBlock = newBlock;
    }

    @Override
    public void onBlockAdded(World world, int X, int Y, int Z){
	world.setBlock(X, Y, Z, newBlock);
    }

    @Override
    public TileEntity createNewTileEntity(World world, int metadata){
	return new VersionBLockTile(newBlock);
    }
}
