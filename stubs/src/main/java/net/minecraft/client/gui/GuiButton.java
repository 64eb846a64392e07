/* Stand-in for the game's button: position, size, label and state; drawing does nothing. */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class GuiButton extends net.minecraft.client.gui.Gui {
    protected static final net.minecraft.util.ResourceLocation field_146122_a = new net.minecraft.util.ResourceLocation("textures/gui/widgets.png");
    public int packedFGColour;
    public int field_146127_k, field_146128_h, field_146129_i, field_146120_f = 200, field_146121_g = 20;
    public String field_146126_j;
    public boolean field_146124_l = true, field_146125_m = true;
    protected boolean field_146123_n;

    public GuiButton(int id, int x, int y, String text) { this(id, x, y, 200, 20, text); }

    public GuiButton(int id, int x, int y, int width, int height, String text) {
        field_146127_k = id; field_146128_h = x; field_146129_i = y; field_146120_f = width; field_146121_g = height; field_146126_j = text;
    }

    public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
        // The game skips the hover test and the drag call for a hidden button, but here they run
        // even when field_146125_m is false.
        field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f
                && mouseY < field_146129_i + field_146121_g;
        func_146119_b(mc, mouseX, mouseY);
    }

    protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) { }

    /** Whether a click at the point takes this button (enabled, visible and inside). */
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
        return field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i
                && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
    }
}
