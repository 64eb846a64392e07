package lordelix.modcore.proxy;

import lordelix.modsystem.navigation.ils.CommandILSCli;
import lordelix.modsystem.navigation.ils.ILSReceiverGui;
import lordelix.modsystem.navigation.vordme.TileVORDME;
import lordelix.modsystem.navigation.vordme.VORDMERenderer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.ClientCommandHandler;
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
		ClientRegistry.bindTileEntitySpecialRenderer(TileVORDME.class, new VORDMERenderer());
		ClientCommandHandler.instance.func_71560_a(new CommandILSCli());

		//Radar

		//TowingCar

	}

	//Navigation
	public final ILSReceiverGui ilsReceiverGui = new ILSReceiverGui();

	@Override
	public void onRenderTickPost() {
		//Navigation
		Minecraft mc = Minecraft.func_71410_x();
		if (mc.field_71439_g != null) ilsReceiverGui.drawGui(mc.field_71439_g, mc.field_71474_y.field_74320_O != 0);

	}
}
