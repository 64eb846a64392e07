/* Stand-in for LWJGL's display (the game window, always active here). */
package org.lwjgl.opengl;

public class Display {
    /** The stand-in window always has the focus. */
    public static boolean isActive() {
        return true;
    }
    public static boolean isActive() { return true; }
}
