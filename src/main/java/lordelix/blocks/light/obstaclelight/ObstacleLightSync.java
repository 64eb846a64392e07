/*
 * A network message that carries an obstacle light's colour-set mode as a single int. The tile
 * constructor copies the mode from the tile, and read and write must keep the same one-int layout.
 * onMessage queues work on the receiving side's world thread and applies the mode to the tile at
 * the message's position. On the server it then rebroadcasts the same message to every client.
 */
package lordelix.blocks.light.obstaclelight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * Carries an obstacle light's colour set: client to server, then the server passes it on to every client.
 */
public class ObstacleLightSync extends TileEntityMessage implements IMessageHandler<ObstacleLightSync, IMessage> {
    private int mode;

    /**
     * The network layer needs this empty constructor to create a message before read fills it.
     */
    public ObstacleLightSync() {}

    public ObstacleLightSync(TileObstacleLight tile) {
        super(tile);
        this.mode = tile.lightMode.getMode();
    }

    @Override
    public void read(ByteBuf buf) {
        this.mode = buf.readInt();
    }

    @Override
    public void write(ByteBuf buf) {
        buf.writeInt(this.mode);
    }

    @Override
    public IMessage onMessage(ObstacleLightSync msg, MessageContext ctx) {
        // Message handlers run off the world thread, so changing the tile directly here would race
        // the game tick.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity t = msg.getTileEntity(ctx);
        if (t instanceof TileObstacleLight) {
            ((TileObstacleLight) t).setDatas(EnumObstacleLightColorSet.Companion.getFromMode(msg.mode));
            if (ctx.side.isServer()) {
                msg.setTile(t);
                // Only the server forwards the message, so clients that apply the rebroadcast do
                // not send it again.
                PacketHandlerAPM.sendPacketAll(msg);
            }
        }
        });
        // Returning null sends no reply.
        return null;
    }
}
