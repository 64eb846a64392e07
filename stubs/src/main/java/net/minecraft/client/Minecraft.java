/* Stand-in for the game client: its player, world, open screen, settings, textures and font. */
package net.minecraft.client;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.MouseHelper;

public class Minecraft implements IThreadListener {
    private static final Minecraft INSTANCE = new Minecraft();
    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public final TextureManager field_71446_o = new TextureManager();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final MouseHelper field_71417_B = new MouseHelper();
    public int field_71443_c = 854, field_71440_d = 480;
    public boolean field_71415_G = true;

    public static Minecraft func_71410_x() { return INSTANCE; }

    public TextureManager func_110434_K() { return field_71446_o; }

    private final net.minecraft.client.tutorial.Tutorial tutorial = new net.minecraft.client.tutorial.Tutorial();
    public net.minecraft.client.tutorial.Tutorial func_193032_ao() { return tutorial; }

    /** Closes the open screen (onGuiClosed) and opens screen (null: none) at the scaled size, as the game does. */
    public void func_147108_a(GuiScreen screen) {
        // Unlike the game, this stub does not swap a null screen for the main menu when there is
        // no world or for the game-over screen when the player is dead, and it does not release
        // held keys when a screen opens.
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        field_71415_G = screen == null;
        if (screen != null) {
            ScaledResolution size = new ScaledResolution(this);
            screen.func_146280_a(this, size.func_78326_a(), size.func_78328_b());
        }
    }
}
