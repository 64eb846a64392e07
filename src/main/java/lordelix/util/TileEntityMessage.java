package lordelix.util;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**
 * A message about one tile entity: carries the tile's position ahead of the subclass's data.
 */
public abstract class TileEntityMessage implements IMessage {

	public Vec3I pos;

	/** The tile the message was made from (sender side only). */
	private TileEntity tile;

	public TileEntityMessage() {
	}

	public TileEntityMessage(TileEntity tile) {
		setTile(tile);
	}

	public TileEntity getTile() {
		return tile;
	}

	public void setTile(TileEntity tile) {
		this.tile = tile;
		BlockPos p = tile.func_174877_v();
		this.pos = new Vec3I(p.func_177958_n(), p.func_177956_o(), p.func_177952_p());
	}

	public abstract void read(ByteBuf buf);

	public abstract void write(ByteBuf buf);

	@Override
	public void fromBytes(ByteBuf buf) {
		pos = new Vec3I(buf.readInt(), buf.readInt(), buf.readInt());
		read(buf);
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(pos.x);
		buf.writeInt(pos.y);
		buf.writeInt(pos.z);
		write(buf);
	}

	/**
	 * The tile at the message's position in the world of the side that got it. The server gives it only to a sender
	 * within reach of the block who may change it there, as it lets a player use a block; else null.
	 */
	public TileEntity getTileEntity(MessageContext ctx) {
		World world = ctx.side.isServer() ? ctx.getServerHandler().field_147369_b.field_70170_p
				: Minecraft.func_71410_x().field_71441_e;
		BlockPos at = new BlockPos(pos.x, pos.y, pos.z);
		if (ctx.side.isServer()) {
			EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
			if (sender.func_70092_e(pos.x + 0.5D, pos.y + 0.5D, pos.z + 0.5D) >= 64.0D || !world.func_175660_a(sender, at)) return null;
		}
		return world.func_175625_s(at);
	}
}
