/* Stand-in for the game's maths helpers: only the members the mod calls. */
package net.minecraft.util.math;

public class MathHelper {
    public static float func_76126_a(float v) { return (float) Math.sin(v); }
    public static float func_76134_b(float v) { return (float) Math.cos(v); }
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static float func_76133_a(double v) { return (float) Math.sqrt(v); }

    /** The angle wrapped to -180..180. */
    public static double func_76138_g(double a) {
        a %= 360.0;
        if (a >= 180.0) a -= 360.0;
        if (a < -180.0) a += 360.0;
        return a;
    }
}
