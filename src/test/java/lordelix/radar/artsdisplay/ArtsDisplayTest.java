/*
 * Tests the ARTS display block's screen as a radar receiver. Before each test the server's target
 * and strip lists are cleared and the block is placed; after each test the screen closes and the
 * spawned cars are removed. Opening the screen registers the player and sends all current targets
 * and strips, and the five second server tick sends changes only while the screen is open. Edits
 * made through the screen's buttons reach the server's and client's strips and the tile's airport
 * code.
 */
package lordelix.radar.artsdisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modcore.InstanceList;
import lordelix.radar.ATCType;
import lordelix.radar.RadarData;
import lordelix.radar.StripDataType;
import lordelix.radar.system.RadarSystemClient;
import lordelix.radar.system.RadarSystemServer;
import lordelix.towingcar.EntityTowingCar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class ArtsDisplayTest extends ModTestBase {
	/**
	 * These fields are made anew for each test, but the server's lists are static, which is why
	 * setUp clears them.
	 */
	final Host host = host();
	final BlockPos pos = new BlockPos(230, 64, 0);
	final List<EntityTowingCar> spawned = new ArrayList<>();

	@BeforeEach
	void setUp() {
		RadarSystemServer.radarDataList.clear();
		RadarSystemServer.stripList.clear();
		host.place(pos, InstanceList.blockArtsDisplay, host.serverPlayer);
	}

	@AfterEach
	void closeScreen() {
		host.clientPlayer.func_71053_j();
		// Every car made through spawn is removed here, so later tests start without these
		// targets.
		for (EntityTowingCar car : spawned) host.serverWorld.func_72900_e(car);
	}

	private EntityTowingCar spawn(double x) {
		EntityTowingCar car = new EntityTowingCar(host.serverWorld, x, 64, 5);
		host.serverWorld.func_72838_d(car);
		spawned.add(car);
		return car;
	}

	private ArtsDisplayGui open() {
		host.activate(pos, host.serverPlayer);
		return (ArtsDisplayGui) host.screen();
	}

	private static RadarData seen(int entityID) {
		// Gives null when the client holds no target with this entity ID.
		for (RadarData d : RadarSystemClient.radarDataList) if (d.getEntityID() == entityID) return d;
		return null;
	}

	/** Clicks the screen's button with this id, then types text and Enter. */
	@SuppressWarnings("unchecked")
	private static void enter(ArtsDisplayGui gui, int buttonID, String text) throws Exception {
		java.lang.reflect.Field f = GuiScreen.class.getDeclaredField("field_146292_n");
		f.setAccessible(true);
		// The button list is copied before the loop, so a click that changes the screen's buttons
		// does not disturb the iteration.
		for (GuiButton b : new java.util.ArrayList<>((List<GuiButton>) f.get(gui))) if (b.field_146127_k == buttonID) gui.func_146284_a(b);
		for (char c : text.toCharArray()) gui.func_73869_a(c, 0);
		// Empty text means a click alone, which is how a strip is selected.
		if (!text.isEmpty()) gui.func_73869_a('\r', 28);
	}

	@Test
	void openingRegistersAndSendsAllTargetsAndStrips_closingUnregisters() {
		EntityTowingCar car = spawn(10);
		// The tick puts the car into the server's targets and makes its strip before the call sign
		// is set.
		RadarSystemServer.serverTick5s();
		RadarSystemServer.getStripData(car.func_145782_y()).setCallSign("JAL1");

		open();
		assertEquals(10.0, seen(car.func_145782_y()).getX());
		assertEquals("JAL1", RadarSystemClient.getStripData(car.func_145782_y()).getCallSign());

		// With the screen closed, the move to x 30 and the tick that follows leave the client's
		// copy at x 10.
		host.clientPlayer.func_71053_j();
		car.func_70107_b(30, 64, 5);
		RadarSystemServer.serverTick5s();
		assertEquals(10.0, seen(car.func_145782_y()).getX());
	}

	@Test
	void everyFiveSecondsReceiversGetAddedMovedAndRemovedTargets() {
		EntityTowingCar moved = spawn(10), removed = spawn(20);
		RadarSystemServer.serverTick5s();
		open();

		EntityTowingCar added = spawn(30);
		moved.func_70107_b(15, 64, 5);
		host.serverWorld.func_72900_e(removed);
		// 100 ticks make five seconds at 20 ticks a second, so the receivers get one update.
		for (int i = 0; i < 100; i++) host.tick();

		assertEquals(15.0, seen(moved.func_145782_y()).getX());
		assertNull(seen(removed.func_145782_y()));
		assertNull(RadarSystemClient.getStripData(removed.func_145782_y()));
		assertEquals(30.0, seen(added.func_145782_y()).getX());
		assertEquals("", RadarSystemClient.getStripData(added.func_145782_y()).getCallSign());
	}

	@Test
	void editingStripFieldsReachesTheServerAndTheReceivers() throws Exception {
		EntityTowingCar car = spawn(10);
		int id = car.func_145782_y();
		RadarSystemServer.serverTick5s();
		ArtsDisplayGui gui = open();
		// Strip buttons have ID 100 plus the strip's index in the client list, and field buttons
		// have ID 10 plus the field's ID.
		enter(gui, 100 + RadarSystemClient.stripList.indexOf(RadarSystemClient.getStripData(id)), "");  // the target's strip

		enter(gui, 10 + StripDataType.CallSign.getId(), "ANA25");
		enter(gui, 10 + StripDataType.InstructedAltitude.getId(), "8000");
		// A click on the ATC type field with nothing typed is expected to leave DEL on both sides.
		enter(gui, 10 + StripDataType.AtcType.getId(), "");
		// Not a number: nothing is sent and the field shows the strip's value again
		enter(gui, 10 + StripDataType.InstructedSpeed.getId(), "fast");

		// The server's and the client's strips are checked against the same values.
		for (lordelix.radar.StripData strip : new lordelix.radar.StripData[]{RadarSystemServer.getStripData(id), RadarSystemClient.getStripData(id)}) {
			assertEquals("ANA25", strip.getCallSign());
			assertEquals(8000, strip.getInstructedAltitude());
			assertEquals(ATCType.DEL, strip.getAtcType());
			assertEquals(0, strip.getInstructedSpeed());
		}
	}

	@Test
	void afterAnotherServerWorldLoadsAShownTargetGetsANewStripThatEditsReach() throws Exception {
		int id = spawn(10).func_145782_y();
		RadarSystemServer.serverTick5s();
		ArtsDisplayGui gui = open();
		enter(gui, 100 + RadarSystemClient.stripList.indexOf(RadarSystemClient.getStripData(id)), "");
		enter(gui, 10 + StripDataType.CallSign.getId(), "JAL1");

		// After this load, the next tick tells the client about a new strip with an empty call
		// sign. The strip is therefore selected again before the next edit.
		MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(new WorldServer()));  // a dimension loaded on demand
		RadarSystemServer.serverTick5s();
		assertEquals("", RadarSystemClient.getStripData(id).getCallSign());  // told as a new target's strip
		enter(gui, 100 + RadarSystemClient.stripList.indexOf(RadarSystemClient.getStripData(id)), "");
		enter(gui, 10 + StripDataType.CallSign.getId(), "ANA25");
		assertEquals("ANA25", RadarSystemServer.getStripData(id).getCallSign());
	}

	@Test
	void airportCodeReachesServerAndClients() throws Exception {
		ArtsDisplayGui gui = open();
		enter(gui, 0, "RJTT");

		ArtsDisplayTile client = (ArtsDisplayTile) host.clientWorld.func_175625_s(pos);
		assertEquals("RJTT", ((ArtsDisplayTile) host.serverWorld.func_175625_s(pos)).getAirportICAO());
		assertEquals("RJTT", client.getAirportICAO());
		// The client tile's change flag is set when the code arrives and is expected to be clear
		// after one tick. A reload of the tile still gives the code.
		assertTrue(client.getChange());
		host.tick();
		assertFalse(client.getChange());
		assertEquals("RJTT", ((ArtsDisplayTile) host.reload(pos)).getAirportICAO());
	}
}
