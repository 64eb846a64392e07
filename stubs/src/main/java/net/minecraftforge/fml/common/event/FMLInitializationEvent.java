/* Stand-in for FML's init event: only the members the mod calls. */
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent extends net.minecraftforge.fml.common.event.FMLEvent {
}
