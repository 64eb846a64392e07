/* Stand-in for the game's mouse grabber: the mouse moves the host sets; grabbing does nothing. */
package net.minecraft.util;

public class MouseHelper {
    public int field_74377_a, field_74375_b;

    public void func_74372_a() { }
    public void func_74373_b() { }
    public void func_74374_c() { }
}
