package lordelix.LandingPoint;

import lordelix.CommonVer.EnumRunwaySide;
import lordelix.Navigation.Frequency.FrequencyID;
import lordelix.Navigation.ILS.ILSData;
import lordelix.Navigation.ILS.ILSFreqManager;
import lordelix.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

// 着陸点の設定(空港名・滑走路方位・サイド・周波数)を同期するメッセージ
public class LandingPointSync extends TileEntityMessage implements IMessageHandler<LandingPointSync,IMessage>
{
    String airportName;
    int runwayDegree;
    EnumRunwaySide side;
    FrequencyID navFreqID;

    public LandingPointSync(){}

    public LandingPointSync(TileLandingPoint tile,
                            String airportNameIn,
                            int runwayDegreeIn,
                            EnumRunwaySide sideIn,
                            FrequencyID navFreqIn)
    {
        super(tile);

        airportName = airportNameIn;
        runwayDegree = runwayDegreeIn;
        side = sideIn;
        navFreqID = navFreqIn;
    }

    @Override
    public void read(ByteBuf buf) {
        NBTTagCompound tag = ByteBufUtils.readTag(buf);
        airportName = tag.func_74779_i("airportName");
        runwayDegree = tag.func_74762_e("runwayDegree");
        side = EnumRunwaySide.getEnum(tag.func_74762_e("side"));
        navFreqID = new FrequencyID(tag.func_74762_e("navFreqID"));
    }

    @Override
    public void write(ByteBuf buf) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("airportName",airportName);
        tag.func_74768_a("runwayDegree",runwayDegree);
        tag.func_74768_a("side", side.ID);
        tag.func_74768_a("navFreqID", navFreqID.ID);
        ByteBufUtils.writeTag(buf,tag);
    }

    @Override
    public IMessage onMessage(LandingPointSync message, MessageContext ctx) {
        TileEntity tile = message.getTileEntity(ctx);

        if (tile instanceof TileLandingPoint){
            ((TileLandingPoint)tile).setDatas(message.airportName,message.runwayDegree,message.side,message.navFreqID,ctx.side);

            if (ctx.side.isServer())
            {
                message.setTile(tile);
                PacketHandlerAPM.sendPacketAll(message);
            }
        }
        else
        {
            ILSFreqManager.Companion.setUserData(message.navFreqID,message.pos,new ILSData(message.pos.x,message.pos.y,message.pos.z,message.runwayDegree,""),ctx.side);
        }

        return null;
    }
}
