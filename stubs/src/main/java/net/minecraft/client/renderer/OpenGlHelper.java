/* Stand-in for the game's GL helper: draws nothing. */
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** glBlendFuncSeparate. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) { }
}
