/* Stand-in for LWJGL's keyboard: key codes, and the key state the host (or a test) sets. */
package org.lwjgl.input;

import java.util.HashSet;
import java.util.Set;

public class Keyboard {
    public static final int KEY_BACK = 14, KEY_TAB = 15, KEY_W = 17, KEY_E = 18, KEY_T = 20, KEY_RETURN = 28,
            KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_LSHIFT = 42, KEY_SLASH = 53, KEY_N = 49, KEY_F5 = 63, KEY_F11 = 87;
    private static final Set<Integer> DOWN = new HashSet<>();
    private static int eventKey;
    private static boolean eventState;

    public static boolean isKeyDown(int key) { return DOWN.contains(key); }
    public static int getEventKey() { return eventKey; }
    public static boolean getEventKeyState() { return eventState; }
    public static String getKeyName(int key) { return "KEY_" + key; }

    /** Sets a key's state and makes it the current key event. */
    public static void setKey(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
        eventKey = key;
        eventState = down;
    }
}
