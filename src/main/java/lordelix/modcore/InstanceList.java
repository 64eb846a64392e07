package lordelix.modcore;

import lordelix.items.ItemHalfRedLens;
import lordelix.landingpoint.BlockLandingPoint;
import lordelix.modsystem.navigation.vordme.BlockVORDME;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

import org.apache.commons.lang3.tuple.Triple;

/**
 * Every block and item of the mod. The class is first touched at block registration, after
 * pre-init made the creative tab, so the blocks and items below find the tab.
 */
public class InstanceList {
	/** The inventory models to bind (item, metadata, model). */
	public static final List<Triple<Item, Integer, ModelResourceLocation>> models = new ArrayList<>();
	/** The items of the registered blocks. */
	public static final List<Item> itemBlocks = new ArrayList<>();

	//Lights

	//Facilities

	//Navigation
	public static final Block blockLandingPoint = new BlockLandingPoint();
	public static final Block blockVORDME = new BlockVORDME();

	//Radar

	//TowingCar

	//Items
	public static final Item itemHalfRedLens = new ItemHalfRedLens();
}
