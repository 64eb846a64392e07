/* Stand-in for LWJGL's display (no-op): only the members the mod calls. */
package org.lwjgl.opengl;

public class Display {
}
