/* Stand-in for LWJGL's keyboard (state set by the host): only the members the mod calls. */
package org.lwjgl.input;

public class Keyboard {
}
