/* Stand-in for Forge's client command handler: only the members the mod calls. */
package net.minecraftforge.client;

public class ClientCommandHandler {
}
