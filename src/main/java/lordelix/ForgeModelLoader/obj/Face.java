/*
 * Holds one face's corners, with optional texture coordinates and normals in step with them, and
 * feeds them to a Tessellator1710 drawing the caller has already started.
 */
package lordelix.ForgeModelLoader.obj;

import lordelix.ForgeModelLoader.tesselator.Tessellator1710;

/**
 * A triangle or quad; textureCoordinates and vertexNormals are null when the file gives none.
 */
public class Face {
    public final Vertex[] vertices;
    public final TextureCoordinate[] textureCoordinates;
    public final Vertex[] vertexNormals;

    public Face(Vertex[] vertices, TextureCoordinate[] textureCoordinates, Vertex[] vertexNormals) {
        this.vertices = vertices;
        this.textureCoordinates = textureCoordinates;
        this.vertexNormals = vertexNormals;
    }

    public void render(Tessellator1710 tessellator) {
        for (int i = 0; i < vertices.length; i++) {
            // The normal is set before each vertex so GL attaches it to that vertex; with no
            // normals, whatever normal GL last had stays current.
            if (vertexNormals != null) {
                tessellator.setNormal(vertexNormals[i].x, vertexNormals[i].y, vertexNormals[i].z);
            }
            // Vertices go to GL in array order, so the winding follows the order of the file's
            // face line.
            if (textureCoordinates != null) {
                tessellator.addVertexWithUV(vertices[i].x, vertices[i].y, vertices[i].z, textureCoordinates[i].u, textureCoordinates[i].v);
            } else {
                tessellator.addVertex(vertices[i].x, vertices[i].y, vertices[i].z);
            }
        }
    }
}
