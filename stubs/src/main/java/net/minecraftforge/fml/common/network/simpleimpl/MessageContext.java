/* Stand-in for FML's message context: the receiving side and, on the server, the sender's connection. */
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.network.INetHandler;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;
    public final INetHandler netHandler;
    private final NetHandlerPlayServer serverHandler;

    public MessageContext(Side side, NetHandlerPlayServer serverHandler) { this.side = side; this.serverHandler = serverHandler; this.netHandler = serverHandler; }

    public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
