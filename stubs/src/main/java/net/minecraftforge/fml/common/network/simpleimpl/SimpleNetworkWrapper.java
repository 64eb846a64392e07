/*
 * Stand-in for FML's simple network channel. Each send delivers at once in-process: toBytes into a buffer,
 * fromBytes into a new instance of the registered class, then the receiving side's handler; a reply goes back the
 * same way. Client to server comes from the host's player (Minecraft's player maps to its server player).
 */
package net.minecraftforge.fml.common.network.simpleimpl;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<String, Object[]> registered = new HashMap<>();

    public SimpleNetworkWrapper(String name) { this.name = name; }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int id, Side side) {
        try {
            Constructor<? extends IMessageHandler<REQ, REPLY>> c = handler.getDeclaredConstructor();
            c.setAccessible(true);
            registerMessage(c.newInstance(), message, id, side);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make handler " + handler.getName(), e);
        }
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> message, int id, Side side) {
        // The id is ignored here; FML writes it as the discriminator byte that tells the receiver
        // which class to build.
        registered.put(message.getName() + "/" + side, new Object[]{handler, message});
    }

    public void sendToServer(IMessage message) { deliver(message, Side.SERVER, NetworkRegistry.serverPlayer()); }
    public void sendTo(IMessage message, EntityPlayerMP player) { deliver(message, Side.CLIENT, player); }
    /**
     * This reaches only the host's one server player; FML sends to every connected player.
     */
    public void sendToAll(IMessage message) { deliver(message, Side.CLIENT, NetworkRegistry.serverPlayer()); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        Object[] entry = registered.get(message.getClass().getName() + "/" + to);
        if (entry == null) throw new IllegalStateException(name + ": " + message.getClass().getName() + " not registered for " + to);
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage received;
        try {
            Constructor<?> c = ((Class<?>) entry[1]).getDeclaredConstructor();
            c.setAccessible(true);
            received = (IMessage) c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make message " + message.getClass().getName(), e);
        }
        received.fromBytes(buf);
        // A message to the client gets no connection in its context; FML gives the client's
        // handler.
        MessageContext ctx = new MessageContext(to, to == Side.SERVER && player != null ? player.field_71135_a : null);
        IMessage reply = ((IMessageHandler) entry[0]).onMessage(received, ctx);
        if (reply != null) {
            if (to == Side.SERVER) sendTo(reply, player);
            else sendToServer(reply);
        }
    }
}
