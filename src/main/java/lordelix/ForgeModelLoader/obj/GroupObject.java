package lordelix.ForgeModelLoader.obj;

import lordelix.ForgeModelLoader.tesselator.Tessellator1710;

import java.util.ArrayList;

/**
 * A named group of faces of one size: triangles or quads.
 */
public class GroupObject {
    public String name;
    public ArrayList<Face> faces = new ArrayList<>();
    public int glDrawingMode;

    public GroupObject(String name) {
        this.name = name;
    }

    /** Draws the group on its own. */
    public void render() {
        if (!faces.isEmpty()) {
            Tessellator1710 tessellator = Tessellator1710.instance;
            tessellator.startDrawing(glDrawingMode);
            render(tessellator);
            tessellator.draw();
        }
    }

    /** Adds the faces to a drawing the caller has started and will draw. */
    public void render(Tessellator1710 tessellator) {
        for (Face face : faces) {
            face.render(tessellator);
        }
    }
}
