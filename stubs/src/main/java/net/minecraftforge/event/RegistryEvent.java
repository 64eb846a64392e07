/* Stand-in for Forge's registry events: only the members the mod calls. */
package net.minecraftforge.event;

public class RegistryEvent<T> extends net.minecraftforge.fml.common.eventhandler.Event {
}
