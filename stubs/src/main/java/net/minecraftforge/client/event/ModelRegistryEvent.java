/* Stand-in for Forge's model registry event: only the members the mod calls. */
package net.minecraftforge.client.event;

public class ModelRegistryEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
