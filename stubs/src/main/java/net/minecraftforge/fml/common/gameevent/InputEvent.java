/* Stand-in for FML's input events: only the members the mod calls. */
package net.minecraftforge.fml.common.gameevent;

public class InputEvent extends net.minecraftforge.fml.common.eventhandler.Event {
}
