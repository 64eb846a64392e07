/*
 * A network message that carries a VOR/DME name and frequency ID for a TileVORDME, and is also its
 * own handler. read must take the fields in the same order that write emits them: the name as a
 * UTF-8 string, then the frequency ID as an int. On receipt, the tile is looked up and updated. On
 * the server, the same message is then forwarded.
 */
package lordelix.modsystem.navigation.vordme;

import lordelix.modcore.PacketHandlerAPM;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.util.TileEntityMessage;

import io.netty.buffer.ByteBuf;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

// VOR/DMEの設定(名前・周波数)を同期するメッセージ
public class VORDMESync extends TileEntityMessage implements IMessageHandler<VORDMESync, IMessage> {
	String vordmeName;
	FrequencyID freqencyID;

	/**
	 * The no-argument constructor lets the network layer build an empty instance before read fills
	 * it.
	 */
	public VORDMESync() {}

	public VORDMESync(TileVORDME tile, String vordmeName, FrequencyID freqencyID) {
		super(tile);
		this.vordmeName = vordmeName;
		this.freqencyID = freqencyID;
	}

	@Override
	public void read(ByteBuf buf) {
		vordmeName = ByteBufUtils.readUTF8String(buf);
		freqencyID = new FrequencyID(buf.readInt());
	}

	@Override
	public void write(ByteBuf buf) {
		ByteBufUtils.writeUTF8String(buf, vordmeName);
		buf.writeInt(freqencyID.ID);
	}

	/**
	 * The server applies the settings and relays them to every client.
	 */
	@Override
	public IMessage onMessage(VORDMESync message, MessageContext ctx) {
		// The tile lookup and update are queued on the world thread, so onMessage returns null at
		// once and sends no reply.
		FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
		TileEntity tile = message.getTileEntity(ctx);
		if (tile instanceof TileVORDME) {
			((TileVORDME) tile).setDatas(message.vordmeName, message.freqencyID, ctx.side);
			if (ctx.side.isServer()) {
				// The received message is reused for forwarding, after being handed the tile that
				// was just resolved.
				message.setTile(tile);
				PacketHandlerAPM.sendPacketAll(message);
			}
		}
		});
		return null;
	}
}
