/* Stand-in for FML's network message: only the members the mod calls. */
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessage {
}
