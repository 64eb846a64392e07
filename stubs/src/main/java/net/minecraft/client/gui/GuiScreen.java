/* Stand-in for the game's screen: size, buttons, and the input the game routes to it; drawing does nothing. */
package net.minecraft.client.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class GuiScreen extends net.minecraft.client.gui.Gui {
    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();
    protected FontRenderer field_146289_q;
    public boolean field_146291_p;

    /** Sets the client, the size and the font, then builds the screen (initGui), as the game does on opening. */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        field_146292_n.clear();
        func_73866_w_();
    }

    public void func_73866_w_() { }
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton b : field_146292_n) b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }
    public void func_73876_c() { }
    public void func_146281_b() { }
    public boolean func_73868_f() { return true; }
    protected void func_146284_a(GuiButton button) throws IOException { }

    /** Escape closes the screen. */
    protected void func_73869_a(char typed, int keyCode) throws IOException {
        if (keyCode == 1) {
            field_146297_k.func_147108_a(null);
            if (field_146297_k.field_71462_r == null) field_146297_k.field_71415_G = true;
        }
    }

    /** A left click on a button that takes it runs actionPerformed. */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.func_146116_c(field_146297_k, mouseX, mouseY)) func_146284_a(b);
        }
    }

    public void func_146278_c(int tint) { }
    public void func_146270_b(int tint) { func_146278_c(tint); }
}
