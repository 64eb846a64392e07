/* Stand-in for the game's tutorial hints: the mouse move it watches does nothing. */
package net.minecraft.client.tutorial;

public class Tutorial {
    public void func_193299_a(net.minecraft.util.MouseHelper mouse) { }
}
