/*
 * Carries a ground sign's text, color set, size and offsets over the network as a single NBT tag.
 * The same class is both the message and its handler. The receiver applies the values to the tile
 * at the message's position on the world thread. The server then rebroadcasts the message to all
 * clients, so every view of the sign matches.
 */
package lordelix.blocks.facility.gloundsine;

import lordelix.blocks.facility.guidepanel.EnumColorSet;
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

public class GroundSineSync extends TileEntityMessage implements IMessageHandler<GroundSineSync,IMessage>{

    String text;
    EnumColorSet color;

    float width;
    float height;
    float widthOffset;
    float heightOffset;

    /**
     * The empty constructor lets the network layer create an instance before read fills it.
     */
    public GroundSineSync(){
        super();
    }

    public GroundSineSync(GroundSineTile tile){
        super(tile);
        this.text=tile.text;
        this.color=tile.color;
        this.width=tile.getWidth();
        this.height=tile.getHeight();
        this.widthOffset=tile.widthOffset;
        this.heightOffset=tile.heightOffset;
    }

    @Override
    public void write(ByteBuf buf){
        NBTTagCompound tag=new NBTTagCompound();
        tag.func_74778_a("text",this.text);
        // Only the color's mode number is sent; read maps it back with EnumColorSet.getFromMode.
        tag.func_74768_a("color",this.color.mode);
        tag.func_74776_a("width",this.width);
        tag.func_74776_a("height",this.height);
        tag.func_74776_a("widthOffset",this.widthOffset);
        tag.func_74776_a("heightOffset",this.heightOffset);
        ByteBufUtils.writeTag(buf,tag);
    }

    @Override
    public void read(ByteBuf buf){
        // Keys and types must mirror write, or fields come back as the tag's defaults.
        NBTTagCompound tag=ByteBufUtils.readTag(buf);
        this.text=tag.func_74779_i("text");
        this.color=EnumColorSet.getFromMode(tag.func_74762_e("color"));
        this.width=tag.func_74760_g("width");
        this.height=tag.func_74760_g("height");
        this.widthOffset=tag.func_74760_g("widthOffset");
        this.heightOffset=tag.func_74760_g("heightOffset");
    }

    @Override
    public IMessage onMessage(GroundSineSync message,MessageContext ctx){
        // The handler runs off the world thread, so the tile lookup and change are queued onto it.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity tile=message.getTileEntity(ctx);
        // If the tile at that position is missing or of another type, the update is dropped
        // silently.
        if(tile instanceof GroundSineTile){
            ((GroundSineTile)tile).setDatas(message.text,message.color,message.width,message.height,message.widthOffset,message.heightOffset);
            tile.func_70296_d();
            // Only the server relays, so clients applying the broadcast do not send it on again.
            if(ctx.side.isServer()){
                message.setTile(tile);
                PacketHandlerAPM.sendPacketAll(message);
            }
        }
        });
        // No reply message is sent.
        return null;
    }
}
