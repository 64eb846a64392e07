/* Stand-in for LWJGL's OpenGL 1.1 (no-op): only the members the mod calls. */
package org.lwjgl.opengl;

import java.nio.FloatBuffer;

public class GL11 {
    public static final int GL_LINES = 0x0001;
    public static final int GL_TRIANGLES = 0x0004;
    public static final int GL_QUADS = 0x0007;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_FRONT_AND_BACK = 0x0408;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_COMPILE = 0x1300;
    public static final int GL_EMISSION = 0x1600;

    private static int nextList = 1;

    /** Hands out fresh list ids, as GL does, so a built list is told apart from an unbuilt one. */
    public static int glGenLists(int range) {
        int first = nextList;
        nextList += range;
        return first;
    }

    public static void glNewList(int list, int mode) {}
    public static void glEndList() {}
    public static void glDeleteLists(int list, int range) {}
    /** The display list called last: GL would draw it, the stand-in keeps its id. */
    public static int calledList;

    public static void glCallList(int list) { calledList = list; }
    /** Vertices sent so far: GL would draw them, the stand-in counts them. */
    public static int vertexCount;

    public static void glBegin(int mode) {}
    public static void glEnd() {}
    public static void glVertex2d(double x, double y) { vertexCount++; }
    public static void glVertex3f(float x, float y, float z) { vertexCount++; }
    public static void glVertex3d(double x, double y, double z) { vertexCount++; }
    public static void glNormal3f(float x, float y, float z) {}
    public static void glTexCoord2f(float s, float t) {}
    public static void glColor3f(float red, float green, float blue) {}
    public static void glColor3d(double red, double green, double blue) {}
    public static void glColor4f(float red, float green, float blue, float alpha) {}
    public static void glEnable(int cap) {}
    public static void glDisable(int cap) {}
    public static void glBlendFunc(int sfactor, int dfactor) {}
    public static void glLineWidth(float width) {}
    public static void glMaterial(int face, int pname, FloatBuffer params) {}
    public static void glPushMatrix() {}
    public static void glPopMatrix() {}
    public static void glRotated(double angle, double x, double y, double z) {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    /** The x factor of the last glScaled: GL would scale by it, the stand-in keeps it. */
    public static double scaledX;

    public static void glScaled(double x, double y, double z) { scaledX = x; }
    public static void glScalef(float x, float y, float z) {}
    public static void glTranslated(double x, double y, double z) {}
    public static void glTranslatef(float x, float y, float z) {}
}
