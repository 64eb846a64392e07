/* Stand-in for the game's chat screen: only the members the mod calls. */
package net.minecraft.client.gui;

public class GuiChat extends net.minecraft.client.gui.GuiScreen {
    public GuiChat() { }
    public GuiChat(String defaultText) { }
}
