package lordelix.ForgeModelLoader.tesselator;

import net.minecraft.client.renderer.OpenGlHelper;
import org.lwjgl.opengl.GL11;

/**
 * The 1.7.10-style tessellator the models draw through: vertices go between startDrawing and draw.
 * Each goes to GL at once, with the normal, texture coordinate, colour and brightness set before it.
 */
public class Tessellator1710 {
    public static final Tessellator1710 instance = new Tessellator1710();

    /** Vertices added since startDrawing. */
    private int vertexCount;

    public void startDrawing(int mode) {
        vertexCount = 0;
        GL11.glBegin(mode);
    }

    /** Sky light in the high 16 bits, block light in the low ones: the two lightmap coordinates. */
    public void setBrightness(int brightness) {
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, brightness % 65536, brightness / 65536);
    }

    public void setColorOpaque_F(float red, float green, float blue) {
        GL11.glColor3f(red, green, blue);
    }

    public void setNormal(float x, float y, float z) {
        GL11.glNormal3f(x, y, z);
    }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        GL11.glTexCoord2f((float) u, (float) v);
        addVertex(x, y, z);
    }

    public void addVertex(double x, double y, double z) {
        GL11.glVertex3d(x, y, z);
        vertexCount++;
    }

    /** Returns the number of vertices drawn. */
    public int draw() {
        GL11.glEnd();
        int drawn = vertexCount;
        vertexCount = 0;
        return drawn;
    }
}
