/* Stand-in for FML's message handler: gets a message on the receiving side, may return a reply. */
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends net.minecraftforge.fml.common.network.simpleimpl.IMessage, REPLY extends net.minecraftforge.fml.common.network.simpleimpl.IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
