/*
 * Sets up the mod across the Forge lifecycle: preInit reads config, puts this instance and other
 * listeners on the event bus, sets up networking and the creative tab, and registers three mod
 * entities, while init adds the GUI handler, event managers, key defaults and the side proxy.
 * Server start adds two commands. Once registered, the instance handlers reload ILS or navigation
 * frequency data and clear the radar strip lists whenever a world loads, and save ILS data when a
 * client world unloads. Static handlers ignore two obsolete registry keys so older worlds still
 * open.
 */
package lordelix;

import lordelix.blocks.facility.pbb.PBBDriverSeat;
import lordelix.modcore.APLCreativeTab;
import lordelix.modcore.AirportEventManager;
import lordelix.modcore.KeyInputObserver;
import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.command.CommandAPL;
import lordelix.modcore.config.APMConfig;
import lordelix.modcore.config.APMKeyConfig;
import lordelix.modcore.gui.ModAirPortGuiHandler;
import lordelix.modcore.proxy.APLProxy;
import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.navigation.autopilot.EntityAutopilotCarrier;
import lordelix.modsystem.navigation.ils.CommandILSManager;
import lordelix.modsystem.navigation.ils.NavFreqManager;
import lordelix.radar.system.RadarSystemClient;
import lordelix.radar.system.RadarSystemServer;
import lordelix.towingcar.CommandTowingCar;
import lordelix.towingcar.EntityTowingCar;
import lordelix.util.APMLogger;
import lordelix.util.Logger;
import lordelix.util.ParentEntityGetter;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeChunkManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The annotation subscribes only the static handlers below; the instance handlers for world load
 * and unload fire only after preInit passes this object to the event bus.
 */
@Mod.EventBusSubscriber
@Mod(modid = ModLordeLix.MOD_ID,name = "LordeLix", version="[1.12.2]-2.3.3", guiFactory = "lordelix.modcore.config.APMGuiFactory",useMetadata = true ,acceptedMinecraftVersions = "[1.12.2]")
public class ModLordeLix {
    /**
     * Namespace for the entity ResourceLocations; DOMAIN holds the same string and is the one
     * RegistryHandler gives to the OBJ loader.
     */
    public static final String MOD_ID = "lordelix";

    @Mod.Instance(MOD_ID)
    public static ModLordeLix instance = new ModLordeLix();

    @SidedProxy(clientSide = "lordelix.modcore.proxy.APLClientProxy", serverSide = "lordelix.modcore.proxy.APLCommonProxy")
    public static APLProxy proxy;

    /**
     * Null until preInit creates the tab, so anything reading it earlier gets null.
     */
    public static CreativeTabs LordeLixTabs = null;

    public static final String DOMAIN = "lordelix";

    /**
     * Set from the loading side in preInit and false until then.
     */
    static boolean isClient;

    @Mod.EventHandler
    public void serverLoad(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandAPL());
        event.registerServerCommand(new CommandTowingCar());
    }

    @SubscribeEvent
    public void WorldLoadEvent(WorldEvent.Load event) {
        // The flag is true for client-side worlds, so the client reloads its ILS data and clears
        // its strip list while the server reloads its frequency map; this event fires for every
        // dimension that loads, so each dimension load repeats the reload and the clearing.
        if(event.getWorld().field_72995_K){
            CommandILSDataFileManager.LoadILSData();
            RadarSystemClient.stripList.clear();
        } else {
            NavFreqManager.Companion.loadUseMapSerFromFile();
            RadarSystemServer.stripList.clear();
        }
    }

    @SubscribeEvent
    public void WorldUnloadEvent(WorldEvent.Unload event) {
        // Only the client saves, writing the ILS centre list back to the file that the load
        // handler reads.
        if(event.getWorld().field_72995_K) {
            //ILSデータ
            CommandILSDataFileManager.writeILSData(CommandILSManager.centerList);
        }
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        isClient = event.getSide().isClient();

        /* ChunkLoader */
        ForgeChunkManager.addConfigProperty(instance, "maximumTicketCount", String.valueOf(4000), Property.Type.INTEGER);
        MinecraftForge.EVENT_BUS.register(this);

        //KeyInput
        FMLCommonHandler.instance().bus().register(KeyInputObserver.INSTANCE);
        MinecraftForge.EVENT_BUS.register(NavFreqManager.Companion.getINSTANCE());

        //Settings
        APMConfig.loadConfig(event);
        Logger.registry(event);
        ParentEntityGetter.registerNormalData();

        APMLogger.setLogger(event.getModLog());

        //Net
        PacketHandlerAPM.init();

        //GUI

        ModLordeLix.LordeLixTabs = new APLCreativeTab("AirPortLighting");

        // After the mod object come tracking range 30000000, update interval 1 tick and velocity
        // updates on; the numeric ids 0, 1 and 2 must stay distinct within this mod, and each name
        // is also the registry path under MOD_ID.
        EntityRegistry.registerModEntity(new ResourceLocation(ModLordeLix.MOD_ID, "MototokSPACER250"), EntityTowingCar.class, "MototokSPACER250", 0, this, 30000000, 1, true);
        EntityRegistry.registerModEntity(new ResourceLocation(ModLordeLix.MOD_ID, "AutopilotCarrier"), EntityAutopilotCarrier.class, "AutopilotCarrier", 1, this, 30000000, 1, true);
        EntityRegistry.registerModEntity(new ResourceLocation(ModLordeLix.MOD_ID, "PBBDriverSeat"), PBBDriverSeat.class, "PBBDriverSeat", 2, this, 30000000, 1, true);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        //Modの初期化
        NetworkRegistry.INSTANCE.registerGuiHandler(instance, new ModAirPortGuiHandler());
        FMLCommonHandler.instance().bus().register(AirportEventManager.INSTANCE);
        MinecraftForge.EVENT_BUS.register(AirportEventManager.INSTANCE);
        FMLCommonHandler.instance().bus().register(APMConfig.EventHandler.INSTANCE);
        MinecraftForge.EVENT_BUS.register(APMConfig.EventHandler.INSTANCE);

        /* Init APMKeyConfig */
        APMKeyConfig.setKeyConfigDefaults();

		//Render
        if(FMLCommonHandler.instance().getSide() == Side.CLIENT) {
            // Renderers are set up only on the physical client, while proxy.init runs on both
            // sides through whichever proxy was injected.
            proxy.registerRenderer();
        }
        proxy.init();
    }

    /**
     * Old block keys of the "LordeLix" domain (lower-cased by 1.12.2) are ignored, so worlds holding them
     * load without those entries.
     */
    @SubscribeEvent
    public static void MissingBlockMappings(RegistryEvent.MissingMappings<Block> event) {
        //ブロック関連
        for(RegistryEvent.MissingMappings.Mapping<Block> entry : event.getAllMappings()) {
            // The whole key string is compared against the lower-cased key.
            String eventS = entry.key.toString();
            // Any other missing key is left unanswered by this loop, so Forge's default handling
            // applies to it.
            if("lordelix:aerodrome".equals(eventS)) {
                entry.ignore();
            } else if("lordelix:centerlinelight".equals(eventS)) {
                entry.ignore();
            }
        }
    }

    @SubscribeEvent
    public static void MissingItemMappings(RegistryEvent.MissingMappings<Item> event) {
        //アイテム関連
        for(RegistryEvent.MissingMappings.Mapping<Item> entry : event.getAllMappings()) {
            String eventS = entry.key.toString();
            // The same two keys are ignored in the item registry as well, since items keep their
            // own entries under those names.
            if("lordelix:aerodrome".equals(eventS)) {
                entry.ignore();
            } else if("lordelix:centerlinelight".equals(eventS)) {
                entry.ignore();
            }
        }
    }
}
