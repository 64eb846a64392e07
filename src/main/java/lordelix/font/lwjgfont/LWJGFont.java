package lordelix.font.lwjgfont;

import java.io.IOException;

import org.lwjgl.opengl.GL11;

/**
 * A bitmap font: each printable ASCII character has its advance width in the font's table; text is
 * drawn glyph by glyph from (x, y) rightwards.
 */
public abstract class LWJGFont {
    /** Advance widths of the characters ' ' (32) to '~' (126). */
    private final int[] widths;
    private final int lineHeight;
    private final float red, green, blue;

    protected LWJGFont(int[] widths, int lineHeight, float red, float green, float blue) {
        this.widths = widths;
        this.lineHeight = lineHeight;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /** Characters outside the table take the width of '?'. */
    private int charWidth(char c) {
        return c >= 32 && c < 32 + widths.length ? widths[c - 32] : widths['?' - 32];
    }

    public int stringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
        }
        return width;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void drawString(String text, float x, float y, float z) throws IOException {
        GL11.glColor3f(red, green, blue);
        GL11.glBegin(GL11.GL_QUADS);
        for (int i = 0; i < text.length(); i++) {
            int width = charWidth(text.charAt(i));
            GL11.glVertex3f(x, y, z);
            GL11.glVertex3f(x, y + lineHeight, z);
            GL11.glVertex3f(x + width, y + lineHeight, z);
            GL11.glVertex3f(x + width, y, z);
            x += width;
        }
        GL11.glEnd();
    }
}
