package lordelix.modcore.proxy;

/**
 * The side-dependent part of the mod's start (FML picks the client or the common proxy).
 */
public interface APLProxy {
	/** Binds the tile renderers (client only). */
	void registerRenderer();

	void init();

	/** After each rendered frame (client only). */
	void onRenderTickPost();
}
