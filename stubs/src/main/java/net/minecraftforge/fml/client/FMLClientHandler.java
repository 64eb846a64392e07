/* Stand-in for FML's client handler: only the members the mod calls. */
package net.minecraftforge.fml.client;

public class FMLClientHandler {
}
