/* Stand-in for Forge's texture stitch event: only the members the mod calls. */
package net.minecraftforge.client.event;

public class TextureStitchEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
