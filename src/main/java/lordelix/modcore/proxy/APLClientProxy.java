package lordelix.modcore.proxy;

import net.minecraftforge.fml.client.registry.ClientRegistry;

/**
 * The client's proxy: each part binds its tile renderers here.
 */
public class APLClientProxy extends APLCommonProxy {
	@Override
	public void registerRenderer() {
		//Lights

		//Facilities

		//Navigation

		//Radar

		//TowingCar

	}

	@Override
	public void onRenderTickPost() {
		//Navigation

	}
}
