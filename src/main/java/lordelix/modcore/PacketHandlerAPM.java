package lordelix.modcore;

import lordelix.blocks.facility.gloundsine.GroundSineSync;
import lordelix.blocks.facility.guidepanel.GuidePanelSync;
import lordelix.blocks.facility.localizer.LocalizerSync;
import lordelix.blocks.facility.runwaynumber.SyncRunwayNumberData;
import lordelix.modcore.normal.LightInvertShareMessage;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

/**
 * The mod's one network channel. Every message is registered in init with its own running id.
 */
public class PacketHandlerAPM {

	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("lordelix"); // the mod id

	private static int id = 0;

	public static void init() {
		//Core
		INSTANCE.registerMessage(new LightInvertShareMessage(), LightInvertShareMessage.class, id++, Side.CLIENT);

		//Lights

		//Facilities
		INSTANCE.registerMessage(GroundSineSync.class, GroundSineSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(GroundSineSync.class, GroundSineSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(GuidePanelSync.class, GuidePanelSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(GuidePanelSync.class, GuidePanelSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(LocalizerSync.class, LocalizerSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(LocalizerSync.class, LocalizerSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(SyncRunwayNumberData.class, SyncRunwayNumberData.class, id++, Side.SERVER);
		INSTANCE.registerMessage(SyncRunwayNumberData.class, SyncRunwayNumberData.class, id++, Side.CLIENT);

		//Navigation

		//Radar

		//TowingCar

	}

	public static void sendPacketServer(IMessage message) {
		INSTANCE.sendToServer(message);
	}

	public static void sendPacketAll(IMessage message) {
		INSTANCE.sendToAll(message);
	}

	public static void sendPacketEPM(IMessage message, EntityPlayerMP player) {
		INSTANCE.sendTo(message, player);
	}
}
