package lordelix.modcore;

/**
 * Watches key input on the FML bus (registered at pre-init).
 */
public class KeyInputObserver {
	public static final KeyInputObserver INSTANCE = new KeyInputObserver();
}
