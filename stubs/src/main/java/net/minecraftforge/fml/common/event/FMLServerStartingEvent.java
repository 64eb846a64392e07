/* Stand-in for FML's server starting event: only the members the mod calls. */
package net.minecraftforge.fml.common.event;

public class FMLServerStartingEvent extends net.minecraftforge.fml.common.event.FMLEvent {
}
