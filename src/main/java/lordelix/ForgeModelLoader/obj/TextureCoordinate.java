package lordelix.ForgeModelLoader.obj;

/**
 * A texture position; v already counts from the top of the image.
 */
public class TextureCoordinate {
    public final float u, v;

    public TextureCoordinate(float u, float v) {
        this.u = u;
        this.v = v;
    }
}
