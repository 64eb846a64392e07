/* Stand-in for FML's config changed events: only the members the mod calls. */
package net.minecraftforge.fml.client.event;

public class ConfigChangedEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
