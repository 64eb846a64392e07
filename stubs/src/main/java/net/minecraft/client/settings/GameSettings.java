/* Stand-in for the game's settings: the key bindings and view options the mod reads. */
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

/**
 * Unlike the game, this stub keeps only some of the bindings, each with its default key, and never
 * reads or saves an options file.
 */
public class GameSettings {
    public final KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, "key.categories.movement");
    public final KeyBinding field_74370_x = new KeyBinding("key.left", Keyboard.KEY_A, "key.categories.movement");
    public final KeyBinding field_74368_y = new KeyBinding("key.back", Keyboard.KEY_S, "key.categories.movement");
    public final KeyBinding field_74366_z = new KeyBinding("key.right", Keyboard.KEY_D, "key.categories.movement");
    public final KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
    public final KeyBinding field_151445_Q = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
    public final KeyBinding field_74310_D = new KeyBinding("key.chat", Keyboard.KEY_T, "key.categories.multiplayer");
    public final KeyBinding field_74321_H = new KeyBinding("key.playerlist", Keyboard.KEY_TAB, "key.categories.multiplayer");
    public final KeyBinding field_74323_J = new KeyBinding("key.command", Keyboard.KEY_SLASH, "key.categories.multiplayer");
    public final KeyBinding field_151457_aa = new KeyBinding("key.togglePerspective", Keyboard.KEY_F5, "key.categories.misc");
    public final KeyBinding field_151458_ab = new KeyBinding("key.smoothCamera", 0, "key.categories.misc");
    public final KeyBinding field_152395_am = new KeyBinding("key.fullscreen", Keyboard.KEY_F11, "key.categories.misc");
    public int field_74320_O;
    public boolean field_74319_N, field_74338_d;
    public float field_74341_c = 0.5F;
}
