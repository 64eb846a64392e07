/* Stand-in for FML's mod config screen factory: only the members the mod calls. */
package net.minecraftforge.fml.client;

public interface IModGuiFactory {
}
