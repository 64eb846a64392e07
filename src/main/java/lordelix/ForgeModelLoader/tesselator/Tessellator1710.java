package lordelix.ForgeModelLoader.tesselator;

/**
 * The 1.7.10-style tessellator the models draw through: vertices go between startDrawing and draw.
 * GL is a no-op here, so a drawing only counts its vertices.
 */
public class Tessellator1710 {
    public static final Tessellator1710 instance = new Tessellator1710();

    /** Vertices added since startDrawing. */
    private int vertexCount;
    /** Vertices drawn over all draws. */
    public int drawnVertexCount;

    public void startDrawing(int mode) {
        vertexCount = 0;
    }

    public void setBrightness(int brightness) {}

    public void setColorOpaque_F(float red, float green, float blue) {}

    public void setNormal(float x, float y, float z) {}

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        addVertex(x, y, z);
    }

    public void addVertex(double x, double y, double z) {
        vertexCount++;
    }

    /** Returns the number of vertices drawn. */
    public int draw() {
        int drawn = vertexCount;
        drawnVertexCount += drawn;
        vertexCount = 0;
        return drawn;
    }
}
