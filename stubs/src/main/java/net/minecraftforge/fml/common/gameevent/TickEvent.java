/* Stand-in for FML's tick events: only the members the mod calls. */
package net.minecraftforge.fml.common.gameevent;

public class TickEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
