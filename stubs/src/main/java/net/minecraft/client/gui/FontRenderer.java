/* Stand-in for the game's font renderer (widths from the text, drawing does nothing): only the members the mod calls. */
package net.minecraft.client.gui;

public class FontRenderer {
}
