/* Stand-in for FML's network message handler: only the members the mod calls. */
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends net.minecraftforge.fml.common.network.simpleimpl.IMessage, REPLY extends net.minecraftforge.fml.common.network.simpleimpl.IMessage> {
}
