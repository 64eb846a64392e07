/*
 * Drives the towing car through the shared host, with a registered Plane entity as the thing to
 * tow. Before each test a floor is laid in both worlds and the /towingcar settings are reset to
 * search range 2 with Plane not ignored. After each test the keys are released, riders get off,
 * the held item is emptied, and all cars and planes are removed. boardedCar and press give the
 * order the driving tests need: spawn, tick so the client has copies, interact on the client and
 * then the server, then send keys to the driver screen and tick so the gate moves.
 */
package lordelix.towingcar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModLordeLix;
import lordelix.ModTestBase;
import lordelix.modcore.InstanceList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

import standin.Host;

@Order(1)
class TowingCarTest extends ModTestBase {
	/** A plane to tow. */
	public static class Plane extends Entity {
		public Plane(World world) { super(world); }
		@Override protected void func_70088_a() { }
		@Override protected void func_70037_a(NBTTagCompound tag) { }
		@Override protected void func_70014_b(NBTTagCompound tag) { }
	}

	final Host host = host();

	@BeforeAll
	static void registerPlane() {
		host(); // started first: the start makes a new entity registry
		// Registers Plane with entity ID 9, tracking range 64, update frequency 1 and velocity
		// updates on.
		EntityRegistry.registerModEntity(new ResourceLocation(ModLordeLix.MOD_ID, "Plane"), Plane.class, "Plane", 9, ModLordeLix.instance, 64, 1, true);
	}

	@BeforeEach
	void setUp() {
		Block ground = new Block(Material.field_151576_e);
		// Lays a 6 by 6 floor at y 63, spanning x 298 to 303 and z -2 to 3, in both worlds so the
		// car and the plane stand at y 64 on either side.
		for (int x = 298; x <= 303; x++)
			for (int z = -2; z <= 3; z++) {
				host.serverWorld.func_175656_a(new BlockPos(x, 63, z), ground.func_176223_P());
				host.clientWorld.func_175656_a(new BlockPos(x, 63, z), ground.func_176223_P());
			}
		// The settings test changes the search range, the wheel base and the ignore list, so the
		// range and Plane's name are reset before each test.
		host.runCommand("/towingcar searchRange 2");
		host.runCommand("/towingcar unignore lordelix.Plane");
	}

	@AfterEach
	void releaseKeysAndClear() {
		for (int key : new int[]{Keyboard.KEY_W, Keyboard.KEY_A, 57}) Keyboard.setKey(key, false);
		host.clientPlayer.func_71053_j();
		host.serverPlayer.func_184210_p();
		host.serverPlayer.func_184611_a(EnumHand.MAIN_HAND, ItemStack.field_190927_a);
		host.clientPlayer.func_184210_p();
		// The entity list is copied because removing entities changes it, and the tick then
		// carries the removals through.
		for (Entity e : new ArrayList<>(host.serverWorld.field_72996_f)) if (e instanceof EntityTowingCar || e instanceof Plane) host.serverWorld.func_72900_e(e);
		host.tick();
	}

	private List<EntityTowingCar> cars() {
		List<EntityTowingCar> cars = new ArrayList<>();
		for (Entity e : host.serverWorld.field_72996_f) if (e instanceof EntityTowingCar) cars.add((EntityTowingCar) e);
		return cars;
	}

	/** A car at (300.5, 64, 0.5) facing +Z, a plane 1.5 ahead at its gate, the user driving. */
	private EntityTowingCar boardedCar(Plane plane) {
		EntityTowingCar car = new EntityTowingCar(host.serverWorld, 300.5, 64, 0.5);
		host.serverWorld.func_72838_d(car);
		plane.func_70107_b(300.5, 64, 2.0);
		host.serverWorld.func_72838_d(plane);
		// The tick lets the client world get copies of the car and the plane before the
		// client-side interaction looks the car up by ID.
		host.tick();
		// The game runs the interaction on the client, then on the server.
		host.clientWorld.func_73045_a(car.func_145782_y()).func_184230_a(host.clientPlayer, EnumHand.MAIN_HAND);
		car.func_184230_a(host.serverPlayer, EnumHand.MAIN_HAND);
		return car;
	}

	private void press(int key, int ticks) {
		// The key is down only while the screen handles the typed key, so the action comes from
		// that call. The ticks after it let the gate and the lift move.
		Keyboard.setKey(key, true);
		TowingCarDriverGui gui = (TowingCarDriverGui) host.screen();
		gui.func_73869_a('\0', key);
		Keyboard.setKey(key, false);
		for (int i = 0; i < ticks; i++) host.tick();
	}

	private GateMode clientGate(EntityTowingCar car) {
		// The gate mode is read from the client copy's synced data, so these checks also cover the
		// sync to the client.
		return GateMode.getModeFromNum((Integer) host.clientWorld.func_73045_a(car.func_145782_y()).func_184212_Q().func_187225_a(TowingDataFlag.GateMode.dataParam));
	}

	@Test
	void theItemSpawnsTheCarOnTheBlockFacingAQuarterTurnAndRefusesWhereItWouldCollide() {
		host.serverPlayer.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(InstanceList.itemTowingCar, 2));
		// From 301.0,64,-1.5, looking down at 45 degrees, the car lands at the block centre
		// 300.5,0.5 with yaw -90, and one of the two items is used.
		host.serverPlayer.func_70012_b(301.0, 64, -1.5, 20, 45);
		InstanceList.itemTowingCar.func_77659_a(host.serverWorld, host.serverPlayer, EnumHand.MAIN_HAND);

		EntityTowingCar car = cars().get(0);
		assertEquals(300.5, car.field_70165_t);
		assertEquals(64.0, car.field_70163_u);
		assertEquals(0.5, car.field_70161_v);
		assertEquals(-90.0F, car.field_70177_z);
		assertEquals(1, host.serverPlayer.func_184614_ca().func_190916_E());

		// From farther back the new car would meet the first one
		host.serverPlayer.func_70012_b(300.5, 64, -3.5, 0, 22);
		InstanceList.itemTowingCar.func_77659_a(host.serverWorld, host.serverPlayer, EnumHand.MAIN_HAND);
		assertEquals(1, cars().size());
		assertEquals(1, host.serverPlayer.func_184614_ca().func_190916_E());
	}

	@Test
	void rightClickMakesThePlayerTheDriverAndOpensTheDriverScreen() {
		EntityTowingCar car = boardedCar(new Plane(host.serverWorld));
		assertSame(host.serverPlayer, car.func_184179_bs());
		assertTrue(host.serverPlayer.func_82150_aj());
		assertTrue(host.screen() instanceof TowingCarDriverGui);
	}

	@Test
	void theServerTakesACarsFlagOnlyFromItsRider() {
		EntityTowingCar car = new EntityTowingCar(host.serverWorld, 300.5, 64, 0.5);
		host.serverWorld.func_72838_d(car);
		host.tick();
		((EntityTowingCar) host.clientWorld.func_73045_a(car.func_145782_y())).DataFlagUpdateSync(TowingDataFlag.Brake, 1);
		assertEquals(0, (int) (Integer) car.func_184212_Q().func_187225_a(TowingDataFlag.Brake.dataParam));
	}

	@Test
	void forwardStrafeAndBrakeKeysChangeSpeedAndYawWithinTheirLimits() {
		EntityTowingCar car = boardedCar(new Plane(host.serverWorld));
		Entity client = host.clientWorld.func_73045_a(car.func_145782_y());
		Keyboard.setKey(Keyboard.KEY_W, true);
		Keyboard.setKey(Keyboard.KEY_A, true);
		// Twenty ticks with forward and turn held bring the speed to its limit before one more
		// tick is measured.
		for (int i = 0; i < 20; i++) host.tick();
		float yaw = client.field_70177_z;
		host.tick();
		assertEquals(0.1, Math.hypot(client.field_70159_w, client.field_70179_y), 1e-9); // speed held at 0.1
		assertEquals(-3.0F, client.field_70177_z - yaw, 1e-4); // 3 degrees a tick at most

		Keyboard.setKey(57, true);
		host.tick();
		host.tick();
		// Two ticks with the brake key held take the speed from 0.1 to 0.075 and set the Brake
		// flag on the server.
		assertEquals(0.075, Math.hypot(client.field_70159_w, client.field_70179_y), 1e-9);
		assertEquals(1, (int) (Integer) car.func_184212_Q().func_187225_a(TowingDataFlag.Brake.dataParam));
	}

	@Test
	void theTowingCycleOpensPicksUpLiftsReleasesAndCloses() {
		Plane plane = new Plane(host.serverWorld);
		EntityTowingCar car = boardedCar(plane);

		press(24, 50); // open
		assertEquals(GateMode.Opened, clientGate(car));
		press(25, 70); // pick up: the gate closes on it, then the lift rises
		assertSame(car, plane.func_184187_bx());
		assertEquals(GateMode.CanRun, clientGate(car));
		// The pick-up message is checked in the host's chat, which is shown if the check fails.
		assertTrue(host.chat().contains("PickUp'ed lordelix.Plane(Ser)"), host.chat().toString());
		press(19, 70); // release: the lift lowers, the gate opens, the plane is set down
		assertNull(plane.func_184187_bx());
		assertEquals(GateMode.Opened, clientGate(car));
		press(46, 50); // close
		assertEquals(GateMode.Closed, clientGate(car));
	}

	@Test
	void theTowedPlaneStaysAtTheGateWhenTheDriverGetsOffAndACarSetToDismountWithNoRiderIsRemoved() {
		Plane plane = new Plane(host.serverWorld);
		EntityTowingCar car = boardedCar(plane);
		press(24, 50);
		press(25, 70);
		host.serverPlayer.func_184210_p();
		host.tick();
		// After the driver gets off, the towed plane stays ahead of the car, at a larger z.
		assertTrue(plane.field_70161_v > car.field_70161_v, "plane z " + plane.field_70161_v);

		EntityTowingCar parked = new EntityTowingCar(host.serverWorld, 300.5, 64, 0.5);
		parked.func_184212_Q().func_187227_b(TowingDataFlag.Dismount.dataParam, 1);
		// parked is never added to a world. With Dismount set to 1 and no rider, this call is
		// expected to leave it removed.
		parked.func_70106_y();
		assertTrue(parked.field_70128_L);
	}

	@Test
	void aClientThatMeetsACarAlreadyTowingAPlaneUpdatesItWithThePlaneAboard() {
		Plane plane = new Plane(host.serverWorld);
		EntityTowingCar car = boardedCar(plane);
		press(24, 50);
		press(25, 70);
		// the car goes out of the client's view and comes back: a new copy, with the plane aboard
		host.clientWorld.func_72900_e(host.clientWorld.func_73045_a(car.func_145782_y()));
		host.tick();
		host.tick();
		assertSame(host.clientWorld.func_73045_a(car.func_145782_y()), host.clientWorld.func_73045_a(plane.func_145782_y()).func_184187_bx());
	}

	@Test
	void towingcarSetsTheSearchRangeWheelBaseAndIgnoredNamesTheCarUses() {
		Plane plane = new Plane(host.serverWorld);
		EntityTowingCar car = boardedCar(plane);
		press(24, 50);

		host.runCommand("/towingcar ignore lordelix.Plane");
		// Each pick-up try gets only 5 ticks. With the name ignored, and then with range 0.4, the
		// plane is not taken; range 1 with wheel base 8 takes it.
		press(25, 5);
		assertNull(plane.func_184187_bx());

		host.runCommand("/towingcar unignore lordelix.Plane");
		host.runCommand("/towingcar searchRange 0.4");
		press(25, 5);
		assertNull(plane.func_184187_bx());

		host.runCommand("/towingcar searchRange 1");
		host.runCommand("/towingcar wheelBase 8");
		press(25, 5);
		assertSame(car, plane.func_184187_bx());
		// driving off in a turn, the towed plane's yaw follows the car's sideways speed over the wheel base
		Keyboard.setKey(Keyboard.KEY_W, true);
		Keyboard.setKey(Keyboard.KEY_A, true);
		for (int i = 0; i < 10; i++) host.tick();
		double yaw = Math.toRadians(plane.field_70177_z);
		host.tick();
		// atan2(-mx, mz) is the heading of the car's motion in the game's yaw convention, so
		// sideways is the car's speed across the plane's heading. The plane's yaw is expected to
		// turn by 2 × sideways / 8 per tick, for example 0.005 rad for a sideways speed of 0.02.
		double sideways = Math.hypot(car.field_70159_w, car.field_70179_y) * Math.sin(Math.atan2(-car.field_70159_w, car.field_70179_y) - yaw);
		assertEquals(yaw + 2 * sideways / 8, Math.toRadians(plane.field_70177_z), 1e-6);
	}
}
