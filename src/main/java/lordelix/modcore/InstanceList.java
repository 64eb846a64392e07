package lordelix.modcore;

import lordelix.blocks.facility.asde.BlockASDE;
import lordelix.blocks.facility.glideslope.GlideSlopeBlock;
import lordelix.blocks.facility.gloundsine.BlockGroundSine;
import lordelix.blocks.facility.guidepanel.BlockGuidePanel;
import lordelix.blocks.facility.localizer.LocalizerBlock;
import lordelix.blocks.facility.pbb.BlockPBB;
import lordelix.blocks.facility.psr.BlockPSR;
import lordelix.blocks.facility.runwaynumber.BlockRunwayNumber;
import lordelix.items.ItemHalfRedLens;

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
	public static final Block blockASDE = new BlockASDE();
	public static final Block blockGlideSlope = new GlideSlopeBlock();
	public static final Block blockGroundSine = new BlockGroundSine();
	public static final Block blockGuidePanel = new BlockGuidePanel();
	public static final Block blockLocalizer = new LocalizerBlock();
	public static final Block blockPBB = new BlockPBB();
	public static final Block blockPSR = new BlockPSR();
	public static final Block blockRunwayNumber = new BlockRunwayNumber();

	//Navigation

	//Radar

	//TowingCar

	//Items
	public static final Item itemHalfRedLens = new ItemHalfRedLens();
}
