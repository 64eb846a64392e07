/* Stand-in for FML's ByteBuf helpers: only the members the mod calls. */
package net.minecraftforge.fml.common.network;

public class ByteBufUtils {
}
