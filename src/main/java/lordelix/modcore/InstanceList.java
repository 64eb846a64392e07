/*
 * Creates each block and item of the mod once, as static final fields built in declaration order
 * when the class is first loaded, and holds two lists for inventory model bindings and block
 * items. Other code reads these fields to refer to the same instances, so each constructor runs
 * only once per class load.
 */
package lordelix.modcore;

import lordelix.blocks.facility.asde.BlockASDE;
import lordelix.blocks.facility.glideslope.GlideSlopeBlock;
import lordelix.blocks.facility.gloundsine.BlockGroundSine;
import lordelix.blocks.facility.guidepanel.BlockGuidePanel;
import lordelix.blocks.facility.localizer.LocalizerBlock;
import lordelix.blocks.facility.pbb.BlockPBB;
import lordelix.blocks.facility.psr.BlockPSR;
import lordelix.blocks.facility.runwaynumber.BlockRunwayNumber;
import lordelix.blocks.light.aerodromebeacon.BlockAerodromeBeacon;
import lordelix.blocks.light.approachlight.ApproachLightBlock;
import lordelix.blocks.light.apronlighting.ApronLightingBlock;
import lordelix.blocks.light.lightair.BlockLightAir;
import lordelix.blocks.light.endlight.BlockEndLight;
import lordelix.blocks.light.obstaclelight.BlockObstacleLight;
import lordelix.blocks.light.overrunareaedgelight.BlockOverrunAreaEdgeLight;
import lordelix.blocks.light.papi.BlockPAPIAuto;
import lordelix.blocks.light.papi.BlockPAPIL;
import lordelix.blocks.light.papi.BlockPAPILC;
import lordelix.blocks.light.papi.BlockPAPICR;
import lordelix.blocks.light.papi.BlockPAPIR;
import lordelix.blocks.light.runwaycenterlinelight.BlockRunwayCenterLineLight;
import lordelix.blocks.light.runwaydistancemarkerlight.BlockRunwayDistanceMarkerLight;
import lordelix.blocks.light.runwayedgelight.BlockRunwayEdgeLight;
import lordelix.blocks.light.runwaytouchdownzonelight.BlockRunwayTouchdownZoneLight;
import lordelix.blocks.light.taxiwaycenterlinelight.BlockTaxiwayCenterLineLight;
import lordelix.blocks.light.taxiwayedgelight.BlockTaxiwayEdgeLight;
import lordelix.blocks.light.winddirectionindicatorlight.BlockWindDirectionIndicatorLight;
import lordelix.items.ItemHalfRedLens;
import lordelix.landingpoint.BlockLandingPoint;
import lordelix.modsystem.navigation.vordme.BlockVORDME;
import lordelix.items.ItemLamp;
import lordelix.radar.artsdisplay.BlockArtsDisplay;
import lordelix.towingcar.ItemTowingCar;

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
	public static final Block blockAerodromeBeacon = new BlockAerodromeBeacon();
	/**
	 * Static fields are set in the order written, so the two lists above already exist when this
	 * and every later constructor runs; moving them below the blocks would leave them null during
	 * that time.
	 */
	public static final Block blockApproachLight = new ApproachLightBlock();
	public static final Block blockApronLighting = new ApronLightingBlock();
	public static final Block blockLightAir = new BlockLightAir();
	public static final Block blockEndLight = new BlockEndLight();
	public static final Block blockObstacleLight = new BlockObstacleLight();
	public static final Block blockOverrunAreaEdgeLight = new BlockOverrunAreaEdgeLight();
	/**
	 * blockPAPIAuto and the four variants after it are five separate block classes, so each gets
	 * its own instance.
	 */
	public static final Block blockPAPIAuto = new BlockPAPIAuto();
	public static final Block blockPAPIL = new BlockPAPIL();
	public static final Block blockPAPILC = new BlockPAPILC();
	public static final Block blockPAPICR = new BlockPAPICR();
	public static final Block blockPAPIR = new BlockPAPIR();
	public static final Block blockRunwayCenterLineLight = new BlockRunwayCenterLineLight();
	public static final Block blockRunwayDistanceMarkerLight = new BlockRunwayDistanceMarkerLight();
	public static final Block blockRunwayEdgeLight = new BlockRunwayEdgeLight();
	/**
	 * Each field is typed as Block, not as its concrete class, so code that reads it sees only
	 * Block methods unless it casts.
	 */
	public static final Block blockRunwayTouchdownZoneLight = new BlockRunwayTouchdownZoneLight();
	public static final Block blockTaxiwayCenterLineLight = new BlockTaxiwayCenterLineLight();
	public static final Block blockTaxiwayEdgeLight = new BlockTaxiwayEdgeLight();
	public static final Block blockWindDirectionIndicatorLight = new BlockWindDirectionIndicatorLight();
	/**
	 * itemLamp is a plain Item rather than a Block, even though it is declared among the lights,
	 * so it has no block behind it.
	 */
	public static final Item itemLamp = new ItemLamp();

	//Facilities
	public static final Block blockASDE = new BlockASDE();
	/**
	 * The facility blocks come after the lights, so their constructors run only after every light
	 * block and itemLamp exist.
	 */
	public static final Block blockGlideSlope = new GlideSlopeBlock();
	public static final Block blockGroundSine = new BlockGroundSine();
	public static final Block blockGuidePanel = new BlockGuidePanel();
	public static final Block blockLocalizer = new LocalizerBlock();
	public static final Block blockPBB = new BlockPBB();
	public static final Block blockPSR = new BlockPSR();
	public static final Block blockRunwayNumber = new BlockRunwayNumber();

	//Navigation
	public static final Block blockLandingPoint = new BlockLandingPoint();
	/**
	 * blockVORDME comes from a class in the navigation package, not the blocks package, yet it is
	 * held here like every other field, so callers reach it through this class too.
	 */
	public static final Block blockVORDME = new BlockVORDME();

	//Radar
	public static final Block blockArtsDisplay = new BlockArtsDisplay();

	//TowingCar
	public static final Item itemTowingCar = new ItemTowingCar();

	//Items
	public static final Item itemHalfRedLens = new ItemHalfRedLens();
}
