/* Stand-in for FML's pre-init event: only the members the mod calls. */
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent extends net.minecraftforge.fml.common.event.FMLEvent {
}
