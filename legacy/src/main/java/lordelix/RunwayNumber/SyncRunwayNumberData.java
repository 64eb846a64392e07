/*
 * Carries a runway number tile's angle and side string between client and server, applying them to
 * the matching tile on receipt. Write and read must agree on the order: angle int, side length
 * int, then up to two chars. A server that receives one updates its tile and relays the new state
 * to all clients.
 */
package lordelix.RunwayNumber;

import lordelix.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;

public class SyncRunwayNumberData extends TileEntityMessage implements IMessage, IMessageHandler<SyncRunwayNumberData, IMessage> {

	int x, y, z;
	TileRunwayNumber tile;
	int angDeg;
	String side;

	public SyncRunwayNumberData(){}

	public SyncRunwayNumberData(TileRunwayNumber te){
		super(te);
		this.tile = te;
		this.angDeg = te.angNum;
		this.side = te.side;
		
	}

	@Override
	public void read(ByteBuf buf) {
		angDeg = buf.readInt();
		
        // the side is sent as its length followed by at most two chars
        char[] cs = new char[2];
        char c;
        int cnt_s = buf.readInt();
        for (int i = 0; i<2;i++){
            if (i < cnt_s){
            	c = buf.readChar();
            } else {
            	c = 0x00;
            }
            cs[i] = c;
        }
        // trim drops the zero padding, so a count of 1 with 'L' becomes {'L', 0} and then "L".
        this.side = String.valueOf(cs).trim();
	}

	@Override
	public void write(ByteBuf buf) {
		buf.writeInt(angDeg);
		
		// The count goes first so read knows how many chars follow.
		buf.writeInt(this.side.length());
		for (int i = 0; i<2;i++){
			if (i < this.side.length()) buf.writeChar(this.side.charAt(i));
        }
	}

	@Override
	public IMessage onMessage(SyncRunwayNumberData msg, MessageContext context) {
		// A missing tile or another tile type at that spot means the message is ignored.
		TileEntity te = msg.getTileEntity(context);
        if (te instanceof TileRunwayNumber) {
        	((TileRunwayNumber)te).setAngNum(msg.angDeg*10);
        	((TileRunwayNumber)te).side = msg.side;
           
            // Only the server relays, and clients just apply the values, so nothing bounces back.
            if (context.side.isServer()) {
                PacketHandlerAPM.sendPacketAll(new SyncRunwayNumberData((TileRunwayNumber) te));
            }
        }
        // No reply message is sent.
        return null;
	}
}
