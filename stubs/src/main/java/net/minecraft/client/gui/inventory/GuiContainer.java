/* Stand-in for the game's container screen: only the members the mod calls. */
package net.minecraft.client.gui.inventory;

public abstract class GuiContainer extends net.minecraft.client.gui.GuiScreen {
}
