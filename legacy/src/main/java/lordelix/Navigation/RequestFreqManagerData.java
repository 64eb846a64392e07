/*
 * An empty request: the server-side handler has ILSFreqManager send its frequency usage data to
 * the player whose connection sent the message, and returns no direct reply.
 */
package lordelix.Navigation;

import lordelix.Navigation.ILS.ILSFreqManager;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class RequestFreqManagerData implements IMessageHandler<RequestFreqManagerData, IMessage>, IMessage
{
	@Override
	public void fromBytes(ByteBuf buf) {
	}

	@Override
	public void toBytes(ByteBuf buf) {
	}

	@Override
	public IMessage onMessage(RequestFreqManagerData message, MessageContext ctx) {
		ILSFreqManager.sendUseDataToPlayer(ctx.getServerHandler().field_147369_b);
		return null;
	}
}
