package lordelix.font.robotoboldH30_1_0;

/**
 * Roboto Bold with a line height of 30, in black.
 */
public class RobotoBoldH30FontBlack extends RobotoBoldH30Font {
    public RobotoBoldH30FontBlack() {
        super(0.0F, 0.0F, 0.0F);
    }
}
