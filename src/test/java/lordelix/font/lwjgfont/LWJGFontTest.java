package lordelix.font.lwjgfont;

import lordelix.font.robotoboldH30_1_0.RobotoBoldH30Font;
import lordelix.font.robotoboldH30_1_0.RobotoBoldH30FontBlack;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class LWJGFontTest {
    @Test
    void textWidthIsTheSumOfItsCharactersInEitherColour() {
        LWJGFont white = new RobotoBoldH30Font();
        assertEquals(white.stringWidth("A") + white.stringWidth("1") + white.stringWidth("2"), white.stringWidth("A12"));
        assertTrue(white.stringWidth("WWW") > white.stringWidth("iii"));
        assertEquals(white.stringWidth("A12"), new RobotoBoldH30FontBlack().stringWidth("A12"));
    }
}
