/* Stand-in for the game's GUI drawing base: drawing does nothing. */
package net.minecraft.client.gui;

public class Gui {

    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) { }
    public void func_73729_b(int x, int y, int u, int v, int w, int h) { }
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { }
}
