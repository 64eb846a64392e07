/* Stand-in for the game's GL helper (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** glBlendFuncSeparate. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
}
