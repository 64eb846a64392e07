/* Stand-in for the game's key binding: a key code and its state, which tests set. */
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private final String description, category;
    private int keyCode;
    private boolean down;
    private int presses;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description; this.keyCode = keyCode; this.category = category;
        ALL.add(this);
    }

    public int func_151463_i() { return keyCode; }

    public boolean func_151468_f() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    /** Sets the bindings of keyCode held down or up. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.down = pressed;
    }

    /** Counts one press of the bindings of keyCode. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.presses++;
    }
}
