/*
 * Carries an approach light's line count and line pitch between client and server, packed in an
 * NBT compound on the wire. On receipt, the tile the message points at is updated with both
 * values. On the server, the same message is then relayed to all clients.
 */
package lordelix.blocks.light.approachlight;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

public class ApproachLightSync
        extends TileEntityMessage
        implements IMessageHandler
{
    int lineCount;
    float linePitch;

    /**
     * Forge builds the message with this no-arg constructor before read fills in the fields.
     */
    public ApproachLightSync() {}

    public ApproachLightSync(ApproachLightTile t, int lineCount, float lightPitch)
    {
        super(t);
        this.lineCount = lineCount;
        this.linePitch = lightPitch;
    }

    @Override
    public void read(ByteBuf buf)
    {
        // Values are read back under the same keys that write uses.
        NBTTagCompound data = ByteBufUtils.readTag(buf);
        this.lineCount = data.func_74762_e("lineCount");
        this.linePitch = data.func_74760_g("linePitch");
    }

    @Override
    public void write(ByteBuf buf)
    {
        NBTTagCompound data = new NBTTagCompound();
        data.func_74768_a("lineCount", this.lineCount);
        data.func_74776_a("linePitch", this.linePitch);

        ByteBufUtils.writeTag(buf, data);
    }

    public IMessage onMessage(ApproachLightSync msg, MessageContext ctx)
    {
        // The update is handed to the world thread, because Forge runs message handlers on the
        // network thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity t = msg.getTileEntity(ctx);
        if ((t instanceof ApproachLightTile))
        {
            ((ApproachLightTile)t).setDatas(msg.lineCount, msg.linePitch);
            // Only the server relays, and it first binds the message to the tile it found.
            if (ctx.side.isServer())
            {
                msg.setTile(t);
                PacketHandlerAPM.sendPacketAll(msg);
            }
        }
        });
        return null;
    }

    /**
     * The interface is raw-typed, so this overload casts and delegates to the typed handler.
     */
    public IMessage onMessage(IMessage msg, MessageContext ctx)
    {
        return onMessage((ApproachLightSync)msg, ctx);
    }
}
