/* Stand-in for the game's GL helper (no-op): only the members the mod calls. */
package net.minecraft.client.renderer;

public class OpenGlHelper {
    /** The lightmap's texture unit (GL_TEXTURE1). */
    public static int field_77476_b = 0x84C1;

    /** setLightmapTextureCoords. */
    public static void func_77475_a(int target, float x, float y) {}

    /** glBlendFuncSeparate. */
    public static void func_148821_a(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {}
}
