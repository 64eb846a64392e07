package lordelix.blocks.light;

import lordelix.modcore.Channel;
import lordelix.modcore.gui.ModAirPortGuiHandler;
import lordelix.modcore.proxy.APLClientProxy;

import java.io.File;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.GameRegistry;

import standin.Host;

/**
 * The lights joined as the program joins them: the mod's channel, the renderers bound by the client
 * proxy and the mod's GUI handler (registered under MOD, as ModLordeLix does under its instance).
 */
public final class Lights {
    public static final Object MOD = new Object();
    public static final BlockPos POS = new BlockPos(0, 64, 0);

    private Lights() {
    }

    public static Host host(File dir) {
        Host host = Host.bare(dir);
        Channel.open();
        new APLClientProxy().registerRenderer();
        NetworkRegistry.INSTANCE.registerGuiHandler(MOD, new ModAirPortGuiHandler());
        return host;
    }

    /** The tile in both worlds, the client's filled from the server's update tag; returns the server's. */
    public static <T extends TileEntity> T put(Host host, Supplier<T> make) {
        T server = make.get();
        TileEntity client = make.get();
        // RegistryHandler gives every light tile its id (it joins with the mod's start).
        GameRegistry.registerTileEntity(server.getClass(), server.getClass().getSimpleName());
        host.serverWorld.func_175690_a(POS, server);
        host.clientWorld.func_175690_a(POS, client);
        client.handleUpdateTag(server.func_189517_E_());
        return server;
    }

    @SuppressWarnings("unchecked")
    public static <T extends TileEntity> T client(Host host) {
        return (T) host.clientWorld.func_175625_s(POS);
    }

    /** Opens the screen as a right-click does (server side first) and returns the client's screen. */
    public static GuiScreen open(Host host, int guiId) {
        host.serverPlayer.openGui(MOD, guiId, host.serverWorld, POS.func_177958_n(), POS.func_177956_o(), POS.func_177952_p());
        return host.screen();
    }

    /** Draws the client's tile through its bound renderer and returns the texture bound last. */
    public static ResourceLocation draw(TileEntity tile) {
        ClientRegistry.rendererFor(tile).func_192841_a(tile, 0, 0, 0, 0, -1, 1);
        return Minecraft.func_71410_x().field_71446_o.bound();
    }
}
