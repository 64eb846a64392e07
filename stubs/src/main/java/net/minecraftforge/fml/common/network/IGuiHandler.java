/* Stand-in for FML's GUI handler: only the members the mod calls. */
package net.minecraftforge.fml.common.network;

public interface IGuiHandler {
}
