/* Stand-in for FML's common handler: the FML event bus and the side (the host runs a client with its integrated server). */
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();
    public MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return bus; }
    public Side getSide() { return Side.CLIENT; }
}
