package lordelix.modsystem.navigation;

import lordelix.ModLordeLix;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.Channel;
import lordelix.modcore.KeyInputObserver;
import lordelix.modcore.gui.ModAirPortGuiHandler;
import lordelix.modcore.proxy.APLClientProxy;
import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.navigation.ils.NavFreqManager;
import lordelix.modsystem.navigation.vordme.TileVORDME;

import java.io.File;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;

import standin.Host;

/**
 * A bare host with navigation joined as the mod joins it: the channel, the tile ids, the key
 * observer, the GUI handler, the client proxy, the world-load calls.
 */
public final class NavHost {
    public static APLClientProxy proxy;

    public static Host start(File dir) {
        Host host = Host.bare(dir);
        Channel.open();
        // RegistryHandler's tile ids
        GameRegistry.registerTileEntity(TileLandingPoint.class, "TileLandingPoint");
        GameRegistry.registerTileEntity(TileVORDME.class, "TileVORDME");
        FMLCommonHandler.instance().bus().register(KeyInputObserver.INSTANCE);
        NetworkRegistry.INSTANCE.registerGuiHandler(ModLordeLix.instance, new ModAirPortGuiHandler());
        proxy = new APLClientProxy();
        proxy.registerRenderer();
        // ModLordeLix.WorldLoadEvent: the server's frequency map, then the client's ILS list
        NavFreqManager.Companion.loadUseMapSerFromFile();
        CommandILSDataFileManager.LoadILSData();
        return host;
    }
}
