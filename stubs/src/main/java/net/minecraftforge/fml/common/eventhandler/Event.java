/* Stand-in for FML's event base: only the members the mod calls. */
package net.minecraftforge.fml.common.eventhandler;

public class Event {
}
