/* Stand-in for the game's text field: only the members the mod calls. */
package net.minecraft.client.gui;

public class GuiTextField extends net.minecraft.client.gui.Gui {
}
