/* Stand-in for LWJGL's mouse: the wheel movement the host (or a test) sets. */
package org.lwjgl.input;

public class Mouse {
    private static int dWheel;

    /** The wheel movement since the last call. */
    public static int getDWheel() {
        int d = dWheel;
        dWheel = 0;
        return d;
    }

    public static void setDWheel(int d) { dWheel = d; }
}
