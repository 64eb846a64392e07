/*
 * Carries one flag change from the client to the server: the car's entity ID, the flag's ordinal
 * and the int value, written and read as three ints in that order. On the world thread, the server
 * looks the car up in the sending player's world and sets the flag only when the check passes.
 */
package lordelix.towingcar;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/**クライアントで変えたTowingDataFlagをサーバーの車両へ送る**/
public class TowingDataFlagMessage implements IMessage, IMessageHandler<TowingDataFlagMessage, IMessage> {
	private int entityID;
	private int flag;
	private int data;

	public TowingDataFlagMessage() {}

	public TowingDataFlagMessage(EntityTowingCar car, TowingDataFlag flag, int data) {
		this.entityID = car.func_145782_y();
		// The ordinal is the wire id, and the server turns it back with TowingDataFlag.values(),
		// so a number outside that range is dropped.
		this.flag = flag.ordinal();
		this.data = data;
	}

	@Override
	public void fromBytes(ByteBuf buf) {
		entityID = buf.readInt();
		flag = buf.readInt();
		data = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) {
		buf.writeInt(entityID);
		buf.writeInt(flag);
		buf.writeInt(data);
	}

	@Override
	public IMessage onMessage(TowingDataFlagMessage message, MessageContext ctx) {
		FMLCommonHandler.instance().getWorldThread(ctx.netHandler).func_152344_a(() -> {
		Entity entity = ctx.getServerHandler().field_147369_b.field_70170_p.func_73045_a(message.entityID);
		// only the car's rider sets its flags, and only flags the car has
		if (entity instanceof EntityTowingCar && entity.func_184196_w(ctx.getServerHandler().field_147369_b)
				&& message.flag >= 0 && message.flag < TowingDataFlag.values().length) {
			((EntityTowingCar) entity).setTowingDataFlag(TowingDataFlag.values()[message.flag], message.data);
		}
		});
		return null;
	}
}
