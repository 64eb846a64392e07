/*
 * Parses an OBJ file into shared lists of positions, texture coordinates and normals, then builds
 * faces that point into those lists and collects them in named groups for drawing. All parsing
 * happens in the constructor: each trimmed line goes to parseLine, which appends to a list, adds a
 * face through addFace, or closes the current group with finishGroup and opens a new one. Faces
 * look up their references as soon as their line is read, so they may only use entries defined on
 * earlier lines. Rendering walks the stored groups, each drawing through the shared tessellator.
 */
package lordelix.ForgeModelLoader.obj;

import lordelix.ForgeModelLoader.IModelCustom;
import lordelix.ForgeModelLoader.ModelFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * A Wavefront .obj model read from assets/&lt;domain&gt;/&lt;path&gt; on the class path: v, vt, vn, f (triangles or
 * quads as v, v/vt, v//vn or v/vt/vn) and g/o groups; mtllib, usemtl and s lines are skipped.
 */
public class WavefrontObject implements IModelCustom {
    private final ArrayList<Vertex> vertices = new ArrayList<>();
    private final ArrayList<Vertex> vertexNormals = new ArrayList<>();
    private final ArrayList<TextureCoordinate> textureCoordinates = new ArrayList<>();
    /** The groups that have faces, in file order. */
    public ArrayList<GroupObject> groupObjects = new ArrayList<>();
    private final String fileName;
    /**
     * The group receiving faces; null at the start and after each g/o line or finishGroup, and it
     * reaches groupObjects only when finishGroup runs.
     */
    private GroupObject currentGroup;

    public WavefrontObject(ResourceLocation resource) throws ModelFormatException {
        fileName = resource.toString();
        // For "lordelix:models/PSR.obj" this gives "assets/lordelix/models/PSR.obj", read through
        // the class loader.
        String path = "assets/" + resource.func_110624_b() + "/" + resource.func_110623_a();
        InputStream stream = WavefrontObject.class.getClassLoader().getResourceAsStream(path);
        if (stream == null) {
            throw new ModelFormatException("Model " + fileName + " not found at " + path);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            int lineNumber = 0;
            while ((line = reader.readLine()) != null) {
                lineNumber++;
                try {
                    parseLine(line.trim());
                } catch (RuntimeException e) {
                    throw new ModelFormatException("Error in line " + lineNumber + " ('" + line + "') of model " + fileName, e);
                }
            }
        } catch (IOException e) {
            throw new ModelFormatException("Model " + fileName + " could not be read", e);
        }
        // Stores the last group, which no later g/o line closes.
        finishGroup();
    }

    private void parseLine(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        // The line is trimmed and non-empty here, so tokens[0] is always the keyword.
        String[] tokens = line.split("\\s+");
        switch (tokens[0]) {
            case "v":
                // Only the first three numbers are read; extra ones on the line are ignored, and
                // fewer than three throw "missing number".
                vertices.add(new Vertex(number(tokens, 1), number(tokens, 2), number(tokens, 3)));
                break;
            case "vn":
                vertexNormals.add(new Vertex(number(tokens, 1), number(tokens, 2), number(tokens, 3)));
                break;
            case "vt":
                // The file counts v from the bottom of the image, the game from the top.
                textureCoordinates.add(new TextureCoordinate(number(tokens, 1), 1 - number(tokens, 2)));
                break;
            case "f":
                addFace(tokens);
                break;
            case "g":
            case "o":
                finishGroup();
                // The name is the rest of the line after the one-letter keyword, so "g wing left"
                // gives "wing left" and a bare "g" gives an empty name.
                currentGroup = new GroupObject(line.substring(1).trim());
                break;
            case "mtllib":
            case "usemtl":
            case "s":
                break;
            default:
                // Any other keyword fails the whole load instead of being skipped.
                throw new IllegalArgumentException("unknown entry " + tokens[0]);
        }
    }

    private static float number(String[] tokens, int index) {
        if (index >= tokens.length) {
            throw new IllegalArgumentException("missing number");
        }
        return Float.parseFloat(tokens[index]);
    }

    private void addFace(String[] tokens) {
        int count = tokens.length - 1;
        // Faces with more than four corners are rejected, not split into triangles.
        if (count != 3 && count != 4) {
            throw new IllegalArgumentException("a face needs 3 or 4 vertices");
        }
        if (currentGroup == null) {
            // Faces met before any g/o line go into a group named Default.
            currentGroup = new GroupObject("Default");
        }
        int mode = count == 3 ? GL11.GL_TRIANGLES : GL11.GL_QUADS;
        // The first face fixes the group's GL mode, because GroupObject draws all its faces
        // between one begin and end of a single mode.
        if (currentGroup.faces.isEmpty()) {
            currentGroup.glDrawingMode = mode;
        } else if (currentGroup.glDrawingMode != mode) {
            throw new IllegalArgumentException("triangles and quads mixed in group " + currentGroup.name);
        }
        Vertex[] faceVertices = new Vertex[count];
        TextureCoordinate[] faceTextures = null;
        Vertex[] faceNormals = null;
        for (int i = 0; i < count; i++) {
            // v, v/vt, v//vn or v/vt/vn, counted from 1
            String[] refs = tokens[i + 1].split("/");
            // OBJ indices count from 1, so index 1 maps to list entry 0.
            faceVertices[i] = vertices.get(Integer.parseInt(refs[0]) - 1);
            // "v//vn" splits into "v", "" and "vn", so an empty middle part means no texture
            // coordinate for that corner.
            if (refs.length > 1 && !refs[1].isEmpty()) {
                // The array exists only once some corner gives a texture index; a face with none
                // keeps null and is drawn without texture coordinates.
                if (faceTextures == null) faceTextures = new TextureCoordinate[count];
                faceTextures[i] = textureCoordinates.get(Integer.parseInt(refs[1]) - 1);
            }
            if (refs.length > 2) {
                if (faceNormals == null) faceNormals = new Vertex[count];
                faceNormals[i] = vertexNormals.get(Integer.parseInt(refs[2]) - 1);
            }
        }
        currentGroup.faces.add(new Face(faceVertices, faceTextures, faceNormals));
    }

    private void finishGroup() {
        // Groups without faces are dropped, so a g or o line followed by no f lines leaves nothing
        // behind.
        if (currentGroup != null && !currentGroup.faces.isEmpty()) {
            groupObjects.add(currentGroup);
        }
        currentGroup = null;
    }

    @Override
    public void renderAll() {
        for (GroupObject group : groupObjects) {
            group.render();
        }
    }

    @Override
    public void renderOnly(String... groupNames) {
        for (GroupObject group : groupObjects) {
            for (String name : groupNames) {
                // Names match ignoring case; a name listed twice draws its group twice, and every
                // group whose name matches is drawn.
                if (name.equalsIgnoreCase(group.name)) {
                    group.render();
                }
            }
        }
    }

    @Override
    public void renderPart(String partName) {
        renderOnly(partName);
    }
}
