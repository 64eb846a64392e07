package lordelix.modcore;

import lordelix.blocks.light.approachlight.ApproachLightSync;
import lordelix.blocks.light.obstaclelight.ObstacleLightSync;
import lordelix.blocks.light.papi.PAPISync;
import lordelix.blocks.light.runwaydistancemarkerlight.RunwayDistanceMarkerSync;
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
		INSTANCE.registerMessage(new ApproachLightSync(), ApproachLightSync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new ApproachLightSync(), ApproachLightSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new ObstacleLightSync(), ObstacleLightSync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new ObstacleLightSync(), ObstacleLightSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new PAPISync(), PAPISync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new PAPISync(), PAPISync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new RunwayDistanceMarkerSync(), RunwayDistanceMarkerSync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new RunwayDistanceMarkerSync(), RunwayDistanceMarkerSync.class, id++, Side.CLIENT);

		//Facilities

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
