/* Stand-in for FML's common handler: the FML event bus and the side (the host runs a client with its integrated server). */
package net.minecraftforge.fml.common;

import net.minecraft.client.Minecraft;
import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();
    public MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return bus; }
    public Side getSide() { return Side.CLIENT; }
    /** The thread a message from this connection is handled on: the server's, or the client's. */
    public IThreadListener getWorldThread(INetHandler net) { return net instanceof NetHandlerPlayServer ? server : Minecraft.func_71410_x(); }
}
