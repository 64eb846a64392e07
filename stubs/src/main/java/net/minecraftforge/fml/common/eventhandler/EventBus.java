/* Stand-in for FML's event bus: only the members the mod calls. */
package net.minecraftforge.fml.common.eventhandler;

public class EventBus {
}
