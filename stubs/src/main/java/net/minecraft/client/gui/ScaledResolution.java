/* Stand-in for the game's scaled screen size (scale 2 within the display). */
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int scale = 2;
    private final int width, height;

    public ScaledResolution(Minecraft mc) { width = mc.field_71443_c / scale; height = mc.field_71440_d / scale; }

    public int func_78326_a() { return width; }
    public int func_78328_b() { return height; }
    public int func_78325_e() { return scale; }
}
