/* Stand-in for FML's network channel (in-process): only the members the mod calls. */
package net.minecraftforge.fml.common.network.simpleimpl;

public class SimpleNetworkWrapper {
}
