/*
 * A network message that carries a PAPI's glide-slope angle and wide interval as two floats.
 * onMessage hands both values to the tile's setData on the world thread. On the server it then
 * rebroadcasts the message to all clients. read and write share one fixed field order.
 */
package lordelix.blocks.light.papi;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraftforge.fml.common.FMLCommonHandler;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Carries a PAPI's glide slope (degrees) and wide interval: client to server, then on to every client.
 */
public class PAPISync extends TileEntityMessage implements IMessageHandler<PAPISync, IMessage> {
    private float glideSlopeAng;
    private float papiWideInterval;

    public PAPISync() {}

    public PAPISync(TilePAPI tile, float glideSlopeAng, float papiWideInterval) {
        super(tile);
        this.glideSlopeAng = glideSlopeAng;
        this.papiWideInterval = papiWideInterval;
    }

    @Override
    public void read(ByteBuf buf) {
        // Reads run in the same order write uses, slope first and then interval. Swapping only one
        // side would exchange the two values.
        this.glideSlopeAng = buf.readFloat();
        this.papiWideInterval = buf.readFloat();
    }

    @Override
    public void write(ByteBuf buf) {
        buf.writeFloat(this.glideSlopeAng);
        buf.writeFloat(this.papiWideInterval);
    }

    @Override
    public IMessage onMessage(PAPISync msg, MessageContext ctx) {
        // The handler runs off the world thread, so the tile update is queued onto that thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
            TileEntity t = msg.getTileEntity(ctx);
            if (t instanceof TilePAPI) {
                ((TilePAPI) t).setData(msg.glideSlopeAng, msg.papiWideInterval);
                if (ctx.side.isServer()) {
                    msg.setTile(t);
                    // The server resends the message to every client, clients do not, so the
                    // message does not loop.
                    PacketHandlerAPM.sendPacketAll(msg);
                }
            }
        });
        // A null return means no reply packet.
        return null;
    }
}
