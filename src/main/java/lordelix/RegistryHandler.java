/*
 * Registers the mod's blocks, items, tile entities and inventory models through static Forge
 * registry event handlers. The block handler registers each block, builds a matching item under
 * the same name and queues it in InstanceList.itemBlocks; the item handler then registers those
 * queued items along with the stand-alone items, which relies on Forge firing block registration
 * before item registration. Every item registration also appends an (item, metadata, model
 * location) triple to InstanceList.models, and on the client the model registry handler binds each
 * triple so the inventory models resolve.
 */
package lordelix;

import lordelix.blocks.facility.asde.TileASDE;
import lordelix.blocks.facility.glideslope.GlideSlopeTile;
import lordelix.blocks.facility.gloundsine.GroundSineTile;
import lordelix.blocks.facility.guidepanel.TileGuidePanel;
import lordelix.blocks.facility.localizer.LocalizerTile;
import lordelix.blocks.facility.pbb.TilePBB;
import lordelix.blocks.facility.psr.TilePSR;
import lordelix.blocks.facility.runwaynumber.TileRunwayNumber;
import lordelix.blocks.light.aerodromebeacon.TileAerodromeBeacon;
import lordelix.blocks.light.approachlight.ApproachLightTile;
import lordelix.blocks.light.apronlighting.ApronLightingTile;
import lordelix.blocks.light.endlight.TileEndLight;
import lordelix.blocks.light.obstaclelight.TileObstacleLight;
import lordelix.blocks.light.overrunareaedgelight.TileOverrunAreaEdgeLight;
import lordelix.blocks.light.papi.TilePAPI;
import lordelix.blocks.light.runwaycenterlinelight.TileRunwayCenterLineLight;
import lordelix.blocks.light.runwaydistancemarkerlight.TileRunwayDistanceMarkerLight;
import lordelix.blocks.light.runwayedgelight.TileRunwayEdgeLight;
import lordelix.blocks.light.runwaytouchdownzonelight.TileRunwayTouchdownZoneLight;
import lordelix.blocks.light.taxiwaycenterlinelight.TileTaxiwayCenterLineLight;
import lordelix.blocks.light.taxiwayedgelight.TileTaxiwayEdgeLight;
import lordelix.blocks.light.winddirectionindicatorlight.TileWindDirectionIndicatorLight;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.InstanceList;
import lordelix.modcore.normal.BlockAngleLightNormal;
import lordelix.modcore.normal.ItemBlockAngleLight;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.radar.artsdisplay.ArtsDisplayTile;

import java.util.Objects;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.client.model.obj.OBJLoader;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.apache.commons.lang3.tuple.Triple;

/**
 * This annotation picks up only static methods, so every handler here must stay static; the
 * client-only ones are stripped on a dedicated server.
 */
@Mod.EventBusSubscriber
public class RegistryHandler {

    @SubscribeEvent
    public static void onItemRegister(RegistryEvent.Register<Item> event) {

        IForgeRegistry<Item> itemRegistry = event.getRegistry();

        //TowingCar
        registerItem(itemRegistry,InstanceList.itemTowingCar);

        //Lamp
        itemRegistry.register(InstanceList.itemLamp);
        // The lamp uses metadata for its colour: meta 0, 1 and 2 map to the registry name with
        // _red, _white and _green appended, so meta 1 of a lamp named lordelix:x becomes the
        // variant lordelix:x_white#inventory. It is registered directly rather than through
        // registerItem, so it gets no plain metadata-0 model under its bare name.
        InstanceList.models.add(new ImmutableTriple<>(InstanceList.itemLamp,0,new ModelResourceLocation(InstanceList.itemLamp.getRegistryName()+"_red","inventory")));
        InstanceList.models.add(new ImmutableTriple<>(InstanceList.itemLamp,1,new ModelResourceLocation(InstanceList.itemLamp.getRegistryName()+"_white","inventory")));
        InstanceList.models.add(new ImmutableTriple<>(InstanceList.itemLamp,2,new ModelResourceLocation(InstanceList.itemLamp.getRegistryName()+"_green","inventory")));

        registerItem(itemRegistry,InstanceList.itemHalfRedLens);


        //blocks
        for(Item item : InstanceList.itemBlocks) {registerItem(itemRegistry, item);}
    }

    /**
     * Registers one item and queues its metadata-0 inventory model under the item's own registry
     * name; the model step needs that name and throws a NullPointerException when it is missing.
     */
    private static void registerItem(IForgeRegistry<Item> itemRegistry, Item item) {
        itemRegistry.register(item);
        InstanceList.models.add(new ImmutableTriple<>(item,0,new ModelResourceLocation(Objects.requireNonNull(item.getRegistryName()),"inventory")));

    }

    @SubscribeEvent
    public static void onBlockRegister(RegistryEvent.Register<Block> event) {



        // The order below only sets registration order; each registerBlock call also creates and
        // queues the block's item, so a block added here needs no separate item registration.
        IForgeRegistry<Block> blockRegistry = event.getRegistry();
        //Facility
        registerBlock(blockRegistry,InstanceList.blockASDE);
        registerBlock(blockRegistry,InstanceList.blockGlideSlope);
        registerBlock(blockRegistry,InstanceList.blockGroundSine);
        registerBlock(blockRegistry,InstanceList.blockGuidePanel);
        registerBlock(blockRegistry,InstanceList.blockLocalizer);
        registerBlock(blockRegistry,InstanceList.blockPBB);
        registerBlock(blockRegistry,InstanceList.blockPSR);
        registerBlock(blockRegistry,InstanceList.blockRunwayNumber);


        //Light
        registerBlock(blockRegistry,InstanceList.blockAerodromeBeacon);
        registerBlock(blockRegistry,InstanceList.blockApproachLight);
        registerBlock(blockRegistry,InstanceList.blockApronLighting);
        registerBlock(blockRegistry,InstanceList.blockLightAir);
        registerBlock(blockRegistry,InstanceList.blockEndLight);
        registerBlock(blockRegistry,InstanceList.blockObstacleLight);
        registerBlock(blockRegistry,InstanceList.blockOverrunAreaEdgeLight);

        registerBlock(blockRegistry,InstanceList.blockPAPIAuto);
        registerBlock(blockRegistry,InstanceList.blockPAPIL);
        registerBlock(blockRegistry,InstanceList.blockPAPILC);
        registerBlock(blockRegistry,InstanceList.blockPAPICR);
        registerBlock(blockRegistry,InstanceList.blockPAPIR);



        registerBlock(blockRegistry,InstanceList.blockRunwayCenterLineLight);
        registerBlock(blockRegistry,InstanceList.blockRunwayDistanceMarkerLight);
        registerBlock(blockRegistry,InstanceList.blockRunwayEdgeLight);
        registerBlock(blockRegistry,InstanceList.blockRunwayTouchdownZoneLight);

        registerBlock(blockRegistry,InstanceList.blockTaxiwayCenterLineLight);
        registerBlock(blockRegistry,InstanceList.blockTaxiwayEdgeLight);

        registerBlock(blockRegistry,InstanceList.blockWindDirectionIndicatorLight);


        //その他
        registerBlock(blockRegistry,InstanceList.blockLandingPoint);
        registerBlock(blockRegistry,InstanceList.blockVORDME);
        registerBlock(blockRegistry,InstanceList.blockArtsDisplay);



        // Tiles

        GameRegistry.registerTileEntity(TileASDE.class,"TileASDE");
        // The name passed with each class is the id saved with its tiles in world data, so
        // changing a name means existing tiles saved under the old one no longer load.
        GameRegistry.registerTileEntity(GlideSlopeTile.class,"GlideSlopeTile");
        GameRegistry.registerTileEntity(GroundSineTile.class,"GroundSineTile");
        GameRegistry.registerTileEntity(TileGuidePanel.class,"TileGuidePanel");
        GameRegistry.registerTileEntity(LocalizerTile.class,"LocalizerTile");
        GameRegistry.registerTileEntity(TilePBB.class,"TilePBB");
        GameRegistry.registerTileEntity(TilePSR.class,"TilePSR");
        GameRegistry.registerTileEntity(TileRunwayNumber.class,"TileRunwayNumber");


        GameRegistry.registerTileEntity(TileAerodromeBeacon.class,"TileAerodromeBeacon");
        GameRegistry.registerTileEntity(ApproachLightTile.class,"ApproachLightTile");
        // This id differs from the class name; it is the saved key and has to stay as written.
        GameRegistry.registerTileEntity(ApronLightingTile.class,"ApronLightTile");
        GameRegistry.registerTileEntity(TileEndLight.class,"TileEndLight");
        GameRegistry.registerTileEntity(TileObstacleLight.class,"TileObstacleLight");
        GameRegistry.registerTileEntity(TileOverrunAreaEdgeLight.class,"TileOverrunAreaEdgeLight");
        GameRegistry.registerTileEntity(TilePAPI.class,"TilePAPI");
        // This id also differs from the class name and is kept as the saved key.
        GameRegistry.registerTileEntity(TileRunwayCenterLineLight.class,"TileCenterLineLight");
        GameRegistry.registerTileEntity(TileRunwayDistanceMarkerLight.class,"TileRunwayDistanceMarkerLight");
        GameRegistry.registerTileEntity(TileRunwayEdgeLight.class,"TileRunwayEdgeLight");
        GameRegistry.registerTileEntity(TileRunwayTouchdownZoneLight.class,"TileRunwayTouchdownZoneLight");
        GameRegistry.registerTileEntity(TileTaxiwayCenterLineLight.class,"TileTaxiwayCenterLineLight");
        GameRegistry.registerTileEntity(TileTaxiwayEdgeLight.class,"TileTaxiwayEdgeLight");

        GameRegistry.registerTileEntity(TileWindDirectionIndicatorLight.class,"TileWindDirectionIndicatorLight");

        GameRegistry.registerTileEntity(TileLandingPoint.class,"TileLandingPoint");
        GameRegistry.registerTileEntity(TileVORDME.class,"TileVORDME");
        GameRegistry.registerTileEntity(ArtsDisplayTile.class,"ArtsDisplayTile");

    }

    /**
     * Registers the block and builds its item under the same registry name: blocks extending
     * BlockAngleLightNormal get an ItemBlockAngleLight, all others a plain ItemBlock. The item is
     * only queued here, in itemBlocks for onItemRegister to register and in models for its
     * metadata-0 inventory model, because the item registry event has not fired yet while blocks
     * are being registered.
     */
    private static void registerBlock(IForgeRegistry<Block> blockRegistry, Block block) {
        blockRegistry.register(block);
        Item item;
        if(block instanceof BlockAngleLightNormal){
            item = new ItemBlockAngleLight(block).setRegistryName(Objects.requireNonNull(block.getRegistryName()));
        } else {
            item = new ItemBlock(block).setRegistryName(Objects.requireNonNull(block.getRegistryName()));
        }


        InstanceList.itemBlocks.add(item);
        InstanceList.models.add(new ImmutableTriple<>(item,0,new ModelResourceLocation(Objects.requireNonNull(item.getRegistryName()),"inventory")));


    }

    @SubscribeEvent
    public static void onRecipeRegister(RegistryEvent.Register<IRecipe> event) {}
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onModelRegister(ModelRegistryEvent event) {
        // Adding the domain makes Forge's OBJ loader accept .obj model files in the mod's
        // namespace.
        OBJLoader.INSTANCE.addDomain(ModLordeLix.DOMAIN);
        // Each queued triple binds an item and metadata value to a model variant; the list is the
        // one filled by the registry handlers above, so an item registered without a queued triple
        // gets no model from this loop.
        for(Triple<Item,Integer,ModelResourceLocation> m : InstanceList.models){

            ModelLoader.setCustomModelResourceLocation(m.getLeft(),m.getMiddle(),m.getRight());
        }
    }
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onTextureStitchEvent(TextureStitchEvent event) {}
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onModelBakeEvent(ModelBakeEvent event) {}
}
