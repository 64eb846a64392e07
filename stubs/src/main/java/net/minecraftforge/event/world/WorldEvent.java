/* Stand-in for Forge's world events: only the members the mod calls. */
package net.minecraftforge.event.world;

public class WorldEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
