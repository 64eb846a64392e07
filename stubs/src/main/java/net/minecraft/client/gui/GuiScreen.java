/* Stand-in for the game's screen: only the members the mod calls. */
package net.minecraft.client.gui;

public class GuiScreen extends net.minecraft.client.gui.Gui {
}
