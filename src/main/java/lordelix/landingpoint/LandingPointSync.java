/*
 * Carries a landing point's airport name, runway heading, runway side, glide slope angle and
 * navigation frequency between client and server, packed into one NBT compound. On receipt the
 * work is queued onto the world thread. On the server, the values are applied to the landing-point
 * tile and the same message is sent on to all clients. A client without such a tile at the
 * position records the frequency data by position instead.
 */
package lordelix.landingpoint;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.modsystem.navigation.ils.NavFreqManager;
import lordelix.util.TileEntityMessage;

import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

// 着陸点の設定(空港名・滑走路方位・サイド・グライドスロープ・周波数)を同期するメッセージ
public class LandingPointSync extends TileEntityMessage implements IMessageHandler<LandingPointSync,IMessage>
{
    String airportName;
    int runwayDegree;
    EnumRunwaySide side;
    double glideSlopeDegree;
    FrequencyID navFreqID;

    /**
     * Needed so the network code can create an empty message before calling read.
     */
    public LandingPointSync(){}

    public LandingPointSync(TileLandingPoint tile,
                            String airportNameIn,
                            int runwayDegreeIn,
                            EnumRunwaySide sideIn,
                            double glideSlopeDegreeIn,
                            FrequencyID navFreqIn)
    {
        super(tile);

        airportName = airportNameIn;
        runwayDegree = runwayDegreeIn;
        side = sideIn;
        glideSlopeDegree = glideSlopeDegreeIn;
        navFreqID = navFreqIn;
    }

    @Override
    public void read(ByteBuf buf) {
        // Keys and value types must match those used in write, or fields come back as defaults.
        NBTTagCompound tag = ByteBufUtils.readTag(buf);
        airportName = tag.func_74779_i("airportName");
        runwayDegree = tag.func_74762_e("runwayDegree");
        side = EnumRunwaySide.getEnum(tag.func_74762_e("side"));
        glideSlopeDegree = tag.func_74769_h("glideSlopeDegree");
        navFreqID = new FrequencyID(tag.func_74762_e("navFreqID"));
    }

    @Override
    public void write(ByteBuf buf) {
        // side and navFreqID are written as their integer IDs, so neither may be null here.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("airportName",airportName);
        tag.func_74768_a("runwayDegree",runwayDegree);
        tag.func_74768_a("side", side.ID);
        tag.func_74780_a("glideSlopeDegree", glideSlopeDegree);
        tag.func_74768_a("navFreqID", navFreqID.ID);
        ByteBufUtils.writeTag(buf,tag);
    }

    @Override
    public IMessage onMessage(LandingPointSync message, MessageContext ctx) {
        // Tile and world access is moved off the network thread by queueing it on the world's
        // thread.
        FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
        TileEntity tile = message.getTileEntity(ctx);

        if (tile instanceof TileLandingPoint){
            ((TileLandingPoint)tile).setDatas(message.airportName,message.runwayDegree,message.side,message.glideSlopeDegree,message.navFreqID,ctx.side);

            if (ctx.side.isServer())
            {
                // The message is pointed at the tile again before being broadcast, so clients
                // apply the same values the server just stored.
                message.setTile(tile);
                PacketHandlerAPM.sendPacketAll(message);
            }
        }
        else if (ctx.side.isClient())
        {
            // Without a loaded tile, the client still keeps the runway heading and frequency,
            // stored by block position.
            NavFreqManager.Companion.setUserData(new BlockPos(message.pos.x,message.pos.y,message.pos.z),new ILSData(message.pos.x,message.pos.y,message.pos.z,message.runwayDegree,"",message.navFreqID),ctx.side);
        }
        });

        // Null means no reply is sent.
        return null;
    }
}
