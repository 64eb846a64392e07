package lordelix.blocks.facility.guidepanel;

import lordelix.font.lwjgfont.LWJGFont;
import lordelix.font.robotoboldH30_1_0.RobotoBoldH30Font;
import lordelix.font.robotoboldH30_1_0.RobotoBoldH30FontBlack;

import net.minecraft.util.ResourceLocation;

/**
 * Colour sets of signs and panels: plate texture and text font. mode is the ordinal, which the
 * screens use as the button index and the tiles save.
 */
public enum EnumColorSet {
    Red_White(new ResourceLocation("lordelix", "Red.png"), new RobotoBoldH30Font()),
    Yellow_Black(new ResourceLocation("lordelix", "Yellow.png"), new RobotoBoldH30FontBlack());

    public final int mode;
    public final ResourceLocation texture;
    public final LWJGFont font;

    EnumColorSet(ResourceLocation texture, LWJGFont font) {
        this.mode = ordinal();
        this.texture = texture;
        this.font = font;
    }

    public static EnumColorSet getFromMode(int mode) {
        return values()[mode];
    }
}
