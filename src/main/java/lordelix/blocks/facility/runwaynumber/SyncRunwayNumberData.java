/*
 * Network message that carries a runway number block's base angle, string angle, side code and
 * size, with block position handling inherited from TileEntityMessage. A client sends it after
 * editing; the handler applies the values with setInfo on the receiving side's world thread. On
 * the server it then broadcasts the stored, normalised result to every client, whose handlers
 * apply it without sending again.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class SyncRunwayNumberData extends TileEntityMessage implements IMessageHandler<SyncRunwayNumberData, IMessage> {
	
	int x;
	int y;
	int z;
	
	TileRunwayNumber tile;
	public int baseAng = 0;
	public int strAng = 0;
	String side;
	boolean use18mSize = false;
	
	public SyncRunwayNumberData(){
	
	}
	
	public SyncRunwayNumberData(TileRunwayNumber tile){
		
		super(tile);
		this.tile = tile;
		this.baseAng = (int) tile.getBaseAngle();
		this.strAng = tile.strAng;
		this.side = tile.side;
		this.use18mSize = tile.use18mSize;
	}
	
	@Override
	public void read(ByteBuf buf){
		this.baseAng = buf.readInt();
		this.strAng = buf.readInt();
		// Fields are read in the same order write emits them. The side code fills a two-char
		// buffer whose unused slots stay '\0' and are removed by trim, e.g. "L" arrives as "L\0"
		// and becomes "L".
		int length = buf.readInt();
		char[] st = new char[2];
		if (0 < length) st[0] = buf.readChar();
		if (1 < length) st[1] = buf.readChar();
		this.side = String.valueOf(st).trim();
		this.use18mSize = buf.readBoolean();
	}
	
	@Override
	public void write(ByteBuf buf){
		buf.writeInt(this.baseAng);
		buf.writeInt(this.strAng);
		// The length prefix tells read how many characters follow; at most the first two are sent.
		buf.writeInt(this.side.length());// 0 or 1 or2
		if (0 < this.side.length()) buf.writeChar(this.side.charAt(0));
		if (1 < this.side.length()) buf.writeChar(this.side.charAt(1));
		buf.writeBoolean(this.use18mSize);
	}
	
	@Override
	public IMessage onMessage(SyncRunwayNumberData message, MessageContext ctx){
		// The work is scheduled onto the world's thread instead of running on the network thread
		// that delivers the message.
		FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
		
		final TileEntity tile = message.getTileEntity(ctx);
		
		if(tile instanceof TileRunwayNumber){
			((TileRunwayNumber) tile).setInfo(message.baseAng, message.strAng, message.side, message.use18mSize);
			if(ctx.side.isServer()){
				// Only the server rebroadcasts, so clients receiving this message never send it
				// back.
				PacketHandlerAPM.sendPacketAll(new SyncRunwayNumberData((TileRunwayNumber) tile));
			}
		}
		
		});
		return null;
	}
}
