/* Stand-in for the game's button: only the members the mod calls. */
package net.minecraft.client.gui;

public class GuiButton extends net.minecraft.client.gui.Gui {
}
