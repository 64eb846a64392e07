/* Stand-in for FML's life-cycle event base: only the members the mod calls. */
package net.minecraftforge.fml.common.event;

public abstract class FMLEvent {
}
