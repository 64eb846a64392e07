/*
 * A bitmap font description of Roboto Bold with a line height of 30. It hands a fixed table of
 * advance widths to LWJGFont. The public constructor makes it white, and the protected one lets
 * subclasses pick other colours.
 */
package lordelix.font.robotoboldH30_1_0;

import lordelix.font.lwjgfont.LWJGFont;

/**
 * Roboto Bold with a line height of 30, in white.
 */
public class RobotoBoldH30Font extends LWJGFont {
    /**
     * Entries follow character order from ' ' (32), so the width of c is at index c - 32, and the
     * 95 entries end at '~'. For example, 'A' (65) is index 33 with width 18.
     */
    private static final int[] WIDTHS = {
            //  !  "  #  $  %  &  '  (  )  *  +  ,  -  .  /
            7, 8, 9, 16, 15, 19, 17, 5, 9, 9, 12, 15, 6, 9, 8, 10,
            // 0-9
            15, 15, 15, 15, 15, 15, 15, 15, 15, 15,
            // :  ;  <  =  >  ?  @
            7, 7, 13, 15, 14, 13, 24,
            // A-Z
            18, 17, 17, 17, 15, 15, 18, 19, 8, 15, 17, 14, 23, 19, 18, 17, 18, 17, 16, 16, 17, 17, 23, 17, 17, 16,
            // [  \  ]  ^  _  `
            7, 11, 7, 11, 12, 9,
            // a-z
            14, 15, 14, 15, 14, 9, 15, 15, 7, 7, 14, 7, 23, 15, 15, 15, 15, 10, 14, 9, 15, 13, 20, 13, 13, 13,
            // {  |  }  ~
            9, 7, 9, 17,
    };

    public RobotoBoldH30Font() {
        this(1.0F, 1.0F, 1.0F);
    }

    /**
     * Protected, so only subclasses such as the black variant can choose a colour, and they keep
     * the same widths and height.
     */
    protected RobotoBoldH30Font(float red, float green, float blue) {
        super(WIDTHS, 30, red, green, blue);
    }
}
