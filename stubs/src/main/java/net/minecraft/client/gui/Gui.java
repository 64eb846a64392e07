/* Stand-in for the game's GUI drawing base: drawing does nothing. */
package net.minecraft.client.gui;

public class Gui {
    protected float field_73735_i;

    public static void func_146110_a(int x, int y, float u, float v, int w, int h, float tw, float th) { }
    public static void func_73734_a(int left, int top, int right, int bottom, int color) { }
    protected void func_73733_a(int left, int top, int right, int bottom, int startColor, int endColor) { }
    public void func_73729_b(int x, int y, int u, int v, int w, int h) { }
    public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { }
    public void func_73731_b(FontRenderer font, String text, int x, int y, int color) { }
}
