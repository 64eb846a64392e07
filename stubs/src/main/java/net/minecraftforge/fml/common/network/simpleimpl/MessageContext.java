/* Stand-in for FML's message context: only the members the mod calls. */
package net.minecraftforge.fml.common.network.simpleimpl;

public class MessageContext {
}
