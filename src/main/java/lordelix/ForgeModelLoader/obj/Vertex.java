package lordelix.ForgeModelLoader.obj;

/**
 * A point or a normal of the model.
 */
public class Vertex {
    public final float x, y, z;

    public Vertex(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
