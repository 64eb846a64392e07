/* Stand-in for Forge's model bake event: only the members the mod calls. */
package net.minecraftforge.client.event;

public class ModelBakeEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
