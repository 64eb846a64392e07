/* Stand-in for LWJGL's display (no-op): only the members the mod calls. */
package org.lwjgl.opengl;

public class Display {
    /** The stand-in window always has the focus. */
    public static boolean isActive() {
        return true;
    }
}
