/* Stand-in for FML's client registry (renderer and key bindings): only the members the mod calls. */
package net.minecraftforge.fml.client.registry;

public class ClientRegistry {
}
