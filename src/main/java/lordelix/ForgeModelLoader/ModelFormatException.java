package lordelix.ForgeModelLoader;

/**
 * Thrown when a model file cannot be read as the format its suffix names.
 */
public class ModelFormatException extends RuntimeException {
    public ModelFormatException(String message) {
        super(message);
    }

    public ModelFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
