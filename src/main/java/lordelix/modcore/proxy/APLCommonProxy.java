package lordelix.modcore.proxy;

/**
 * The dedicated server's proxy: nothing to draw.
 */
public class APLCommonProxy implements APLProxy {
	@Override
	public void registerRenderer() {
	}

	@Override
	public void init() {
	}

	@Override
	public void onRenderTickPost() {
	}
}
