/* Stand-in for the game's GUI drawing base: only the members the mod calls. */
package net.minecraft.client.gui;

public class Gui {
}
