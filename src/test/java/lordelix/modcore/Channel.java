package lordelix.modcore;

/**
 * Registers the mod's messages on its channel once per test run.
 */
public final class Channel {
	private static boolean open;

	private Channel() {
	}

	public static synchronized void open() {
		if (!open) {
			PacketHandlerAPM.init();
			open = true;
		}
	}
}
