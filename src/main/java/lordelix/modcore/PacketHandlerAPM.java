package lordelix.modcore;

import lordelix.landingpoint.LandingPointSync;
import lordelix.modcore.normal.LightInvertShareMessage;
import lordelix.modsystem.navigation.autopilot.MessageAPCourseSetting;
import lordelix.modsystem.navigation.autopilot.MessageAPEngageSetting;
import lordelix.modsystem.navigation.autopilot.MessageAPPitchSetting;
import lordelix.modsystem.navigation.autopilot.MessageAPRollSetting;
import lordelix.modsystem.navigation.autopilot.MessageAPThrottleSetting;
import lordelix.modsystem.navigation.autopilot.MessageEntityUseFreqData;
import lordelix.modsystem.navigation.frequency.RequestFreqManagerData;
import lordelix.modsystem.navigation.frequency.SendToFreqManagerData;
import lordelix.modsystem.navigation.navsetting.MessageReqNavSetting;
import lordelix.modsystem.navigation.vordme.VORDMESync;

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

		//Navigation
		INSTANCE.registerMessage(new RequestFreqManagerData(), RequestFreqManagerData.class, id++, Side.SERVER);
		INSTANCE.registerMessage(new SendToFreqManagerData(), SendToFreqManagerData.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(LandingPointSync.class, LandingPointSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(LandingPointSync.class, LandingPointSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(VORDMESync.class, VORDMESync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(VORDMESync.class, VORDMESync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageReqNavSetting.class, MessageReqNavSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageEntityUseFreqData.class, MessageEntityUseFreqData.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageEntityUseFreqData.class, MessageEntityUseFreqData.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageAPEngageSetting.class, MessageAPEngageSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageAPEngageSetting.class, MessageAPEngageSetting.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageAPThrottleSetting.class, MessageAPThrottleSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageAPThrottleSetting.class, MessageAPThrottleSetting.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageAPRollSetting.class, MessageAPRollSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageAPRollSetting.class, MessageAPRollSetting.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageAPCourseSetting.class, MessageAPCourseSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageAPCourseSetting.class, MessageAPCourseSetting.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(MessageAPPitchSetting.class, MessageAPPitchSetting.class, id++, Side.SERVER);
		INSTANCE.registerMessage(MessageAPPitchSetting.class, MessageAPPitchSetting.class, id++, Side.CLIENT);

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
