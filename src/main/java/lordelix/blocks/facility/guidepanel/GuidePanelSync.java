/*
 * Network message that carries a guide panel's text and colour set, with the tile's position
 * handled by TileEntityMessage. write and read move both values as one NBT tag. On arrival the
 * handler applies them to the tile on the world thread, marks it changed, and on the server points
 * the message at that tile and sends it to every client.
 */
package lordelix.blocks.facility.guidepanel;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class GuidePanelSync extends TileEntityMessage implements IMessageHandler<GuidePanelSync, IMessage> {

    String text;
    EnumColorSet color;

    /**
     * Forge builds a message with this constructor before calling read on it.
     */
    public GuidePanelSync() {
        super();
    }

    public GuidePanelSync(TileGuidePanel tile, String text, EnumColorSet color) {
        super(tile);
        this.text = text;
        this.color = color;
    }

    @Override
    public void write(ByteBuf buf) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("text", text);
        tag.func_74768_a("color", color.mode);
        ByteBufUtils.writeTag(buf, tag);
    }

    @Override
    public void read(ByteBuf buf) {
        NBTTagCompound tag = ByteBufUtils.readTag(buf);
        text = tag.func_74779_i("text");
        color = EnumColorSet.getFromMode(tag.func_74762_e("color"));
    }

    /** The server applies the values and relays them to every client. */
    @Override
    public IMessage onMessage(GuidePanelSync message, MessageContext ctx) {
        // Handlers run on the network thread, so the tile change is queued on the world's thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity tile = message.getTileEntity(ctx);
        if (tile instanceof TileGuidePanel) {
            ((TileGuidePanel) tile).setDatas(message.text, message.color);
            tile.func_70296_d();
            if (ctx.side.isServer()) {
                message.setTile(tile);
                PacketHandlerAPM.sendPacketAll(message);
            }
        }
        });
        return null;
    }
}
