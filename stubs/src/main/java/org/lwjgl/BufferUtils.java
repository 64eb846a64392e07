/* Stand-in for LWJGL's buffer helpers: only the members the mod calls. */
package org.lwjgl;

public class BufferUtils {
}
