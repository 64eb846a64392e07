package lordelix.util;

/**
 * Receives one int, as the knobs pass their step.
 */
public abstract class Consumer {
	public abstract void accept(int i);
}
