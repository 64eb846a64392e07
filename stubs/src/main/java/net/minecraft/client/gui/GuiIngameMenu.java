/* Stand-in for the game's pause screen: only the members the mod calls. */
package net.minecraft.client.gui;

public class GuiIngameMenu extends net.minecraft.client.gui.GuiScreen {
}
