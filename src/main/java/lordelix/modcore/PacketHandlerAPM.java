/*
 * Opens the mod's single network channel and, in init, binds every message class to a handler and
 * a numeric discriminator for each receiving side, then offers three send helpers for
 * client-to-server, server-to-all and server-to-one-player traffic. Both ends must run init with
 * the same registrations in the same order, because a message is matched by its number alone.
 */
package lordelix.modcore;

import lordelix.blocks.facility.gloundsine.GroundSineSync;
import lordelix.blocks.facility.guidepanel.GuidePanelSync;
import lordelix.blocks.facility.localizer.LocalizerSync;
import lordelix.blocks.facility.runwaynumber.SyncRunwayNumberData;
import lordelix.blocks.light.approachlight.ApproachLightSync;
import lordelix.blocks.light.obstaclelight.ObstacleLightSync;
import lordelix.blocks.light.papi.PAPISync;
import lordelix.blocks.light.runwaydistancemarkerlight.RunwayDistanceMarkerSync;
import lordelix.modcore.normal.LightInvertShareMessage;
import lordelix.radar.artsdisplay.ArtsDisplayMessage;
import lordelix.radar.system.RadarDataUpdateSerToCli;
import lordelix.radar.system.RadarNewStripDataSerToCli;
import lordelix.radar.system.StripDataWriteSync;
import lordelix.towingcar.TowingDataFlagMessage;
import lordelix.landingpoint.LandingPointSync;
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

	/**
	 * The channel is opened when the class first loads, so INSTANCE exists before init registers
	 * anything on it; both sides must use the same channel name to exchange messages.
	 */
	public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("lordelix"); // the mod id

	/**
	 * Running discriminator, advanced by each id++ and never reset, so a second call to init would
	 * number its registrations from 39 upward instead of from 0.
	 */
	private static int id = 0;

	/**
	 * Counting from 0 gives: LightInvertShareMessage 0, the four light syncs 1 to 4,
	 * GroundSineSync 5 and 6, and so on up to TowingDataFlagMessage at 38; inserting a line
	 * anywhere shifts every later number.
	 */
	public static void init() {
		//Core
		INSTANCE.registerMessage(new LightInvertShareMessage(), LightInvertShareMessage.class, id++, Side.CLIENT);

		//Lights
		INSTANCE.registerMessage(new ApproachLightSync(), ApproachLightSync.class, id, Side.SERVER);
		// A light sync uses one discriminator for both sides: the server line reads id without
		// advancing it and only this client line moves it on, so ApproachLightSync is 1 on both
		// ends.
		INSTANCE.registerMessage(new ApproachLightSync(), ApproachLightSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new ObstacleLightSync(), ObstacleLightSync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new ObstacleLightSync(), ObstacleLightSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new PAPISync(), PAPISync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new PAPISync(), PAPISync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(new RunwayDistanceMarkerSync(), RunwayDistanceMarkerSync.class, id, Side.SERVER);
		INSTANCE.registerMessage(new RunwayDistanceMarkerSync(), RunwayDistanceMarkerSync.class, id++, Side.CLIENT);

		//Facilities
		INSTANCE.registerMessage(GroundSineSync.class, GroundSineSync.class, id++, Side.SERVER);
		// Facility syncs advance id on both lines, so each side gets its own number, e.g.
		// GroundSineSync is 5 when handled on the server and 6 on the client; the handler is given
		// as a class here, which the wrapper instantiates itself.
		INSTANCE.registerMessage(GroundSineSync.class, GroundSineSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(GuidePanelSync.class, GuidePanelSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(GuidePanelSync.class, GuidePanelSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(LocalizerSync.class, LocalizerSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(LocalizerSync.class, LocalizerSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(SyncRunwayNumberData.class, SyncRunwayNumberData.class, id++, Side.SERVER);
		INSTANCE.registerMessage(SyncRunwayNumberData.class, SyncRunwayNumberData.class, id++, Side.CLIENT);

		//Navigation
		INSTANCE.registerMessage(new RequestFreqManagerData(), RequestFreqManagerData.class, id++, Side.SERVER);
		// The two frequency-manager messages are each registered for one side only, at 13 and 14.
		INSTANCE.registerMessage(new SendToFreqManagerData(), SendToFreqManagerData.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(LandingPointSync.class, LandingPointSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(LandingPointSync.class, LandingPointSync.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(VORDMESync.class, VORDMESync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(VORDMESync.class, VORDMESync.class, id++, Side.CLIENT);
		// MessageReqNavSetting has only a server handler, at 19, so it can only be sent toward the
		// server.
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
		INSTANCE.registerMessage(ArtsDisplayMessage.Companion, ArtsDisplayMessage.class, id++, Side.SERVER);
		// ArtsDisplayMessage.Companion is passed as a ready handler instance and serves both the
		// server registration at 32 and the client one at 33.
		INSTANCE.registerMessage(ArtsDisplayMessage.Companion, ArtsDisplayMessage.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(StripDataWriteSync.class, StripDataWriteSync.class, id++, Side.SERVER);
		INSTANCE.registerMessage(StripDataWriteSync.class, StripDataWriteSync.class, id++, Side.CLIENT);
		// The two radar updates at 36 and 37 are client-only, so only the server can send them.
		INSTANCE.registerMessage(RadarDataUpdateSerToCli.class, RadarDataUpdateSerToCli.class, id++, Side.CLIENT);
		INSTANCE.registerMessage(RadarNewStripDataSerToCli.class, RadarNewStripDataSerToCli.class, id++, Side.CLIENT);

		//TowingCar
		INSTANCE.registerMessage(TowingDataFlagMessage.class, TowingDataFlagMessage.class, id++, Side.SERVER);

	}

	/**
	 * Sends from the client to the server; the message must be registered with Side.SERVER or the
	 * server has no handler for it.
	 */
	public static void sendPacketServer(IMessage message) {
		INSTANCE.sendToServer(message);
	}

	/**
	 * Sends to every player connected to the server.
	 */
	public static void sendPacketAll(IMessage message) {
		INSTANCE.sendToAll(message);
	}

	/**
	 * Sends to one player only, for messages registered with Side.CLIENT.
	 */
	public static void sendPacketEPM(IMessage message, EntityPlayerMP player) {
		INSTANCE.sendTo(message, player);
	}
}
