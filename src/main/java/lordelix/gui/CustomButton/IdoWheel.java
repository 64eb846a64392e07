package lordelix.gui.CustomButton;

/**
 * A widget turned by the mouse wheel.
 */
public interface IdoWheel {
    void doWheel(int mouseX, int mouseY, int dWheel);
}
