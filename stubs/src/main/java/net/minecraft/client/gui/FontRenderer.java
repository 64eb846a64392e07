/* Stand-in for the game's font: widths from the text (6 px a character, 9 px high); drawing does nothing. */
package net.minecraft.client.gui;

public class FontRenderer {
    public int field_78288_b = 9;

    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }
    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }
    public int func_175065_a(String text, float x, float y, int color, boolean shadow) { return (int) x + func_78256_a(text); }
}
