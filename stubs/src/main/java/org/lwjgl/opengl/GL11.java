/* Stand-in for LWJGL's OpenGL 1.1 (no-op): only the members the mod calls. */
package org.lwjgl.opengl;

public class GL11 {
}
