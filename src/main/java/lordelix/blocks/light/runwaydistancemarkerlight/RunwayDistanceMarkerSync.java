/*
 * A network message that carries a distance marker's left and right numbers as two ints. The
 * handler passes them to the tile's setDatas on the world thread. On the server it then
 * rebroadcasts the same message to all clients.
 */
package lordelix.blocks.light.runwaydistancemarkerlight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Carries a distance marker's left and right digits: client to server, then on to every client.
 */
public class RunwayDistanceMarkerSync extends TileEntityMessage implements IMessageHandler<RunwayDistanceMarkerSync, IMessage> {
    private int numL;
    private int numR;

    public RunwayDistanceMarkerSync() {}

    public RunwayDistanceMarkerSync(TileRunwayDistanceMarkerLight tile, int numL, int numR) {
        super(tile);
        this.numL = numL;
        this.numR = numR;
    }

    @Override
    public void read(ByteBuf buf) {
        // The order numL then numR must match write, or the left and right digits would swap.
        this.numL = buf.readInt();
        this.numR = buf.readInt();
    }

    @Override
    public void write(ByteBuf buf) {
        buf.writeInt(this.numL);
        buf.writeInt(this.numR);
    }

    @Override
    public IMessage onMessage(RunwayDistanceMarkerSync msg, MessageContext ctx) {
        // The tile is changed only on the world thread, not on the thread that delivered the
        // message.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity t = msg.getTileEntity(ctx);
        if (t instanceof TileRunwayDistanceMarkerLight) {
            ((TileRunwayDistanceMarkerLight) t).setDatas(msg.numL, msg.numR);
            if (ctx.side.isServer()) {
                msg.setTile(t);
                // Only the server forwards the message, so clients do not echo it back.
                PacketHandlerAPM.sendPacketAll(msg);
            }
        }
        });
        // No reply is sent.
        return null;
    }
}
