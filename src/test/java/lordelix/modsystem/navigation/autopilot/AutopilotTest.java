/*
 * Drives the autopilot through its client-side settings object, with the player riding a plain
 * test entity. Engaging must seat the aircraft on an EntityAutopilotCarrier that moves it along
 * the set heading. Disengaging must unseat it, and the carrier must be gone from the world within
 * two ticks. A second test sets each value through the client object and reads it back from the
 * server's per-player settings and from the client getters.
 */
package lordelix.modsystem.navigation.autopilot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class AutopilotTest extends ModTestBase {
    /**
     * Both tests act through this single instance.
     */
    private static final AutopilotSettingCli cli = AutopilotSettingCli.INSTANCE;

    /** An aircraft the pilot rides. */
    public static class Aircraft extends Entity {
        public Aircraft(World world) { super(world); }
        /**
         * The three overrides have empty bodies, so the entity adds no state of its own to set up,
         * save or load.
         */
        @Override protected void func_70088_a() { }
        @Override protected void func_70037_a(NBTTagCompound tag) { }
        @Override protected void func_70014_b(NBTTagCompound tag) { }
    }

    @Test
    void engagingPutsTheAircraftOnACarrierThatFliesTheHeadingAndDisengagingReleasesIt() {
        Host host = host();
        Aircraft aircraft = new Aircraft(host.serverWorld);
        aircraft.func_70012_b(0, 100, 0, 0F, 0F);
        // field_70179_y is set to 0.5 before spawning. After one tick at heading 90, x must go
        // from 0 to -0.5 while z stays 0 and y stays 100.
        aircraft.field_70179_y = 0.5;
        host.serverWorld.func_72838_d(aircraft);
        host.serverPlayer.func_184220_m(aircraft);

        cli.syncEngageData(true, false, true, false);
        Entity carrier = aircraft.func_184187_bx();
        assertTrue(carrier instanceof EntityAutopilotCarrier);
        assertTrue(cli.get_fd() && cli.get_cmdA());

        cli.setHeadingActive(90);
        assertEquals(90, cli.get_headingActive());
        host.tick();
        assertEquals(-0.5, aircraft.field_70165_t, 1e-6);
        assertEquals(0.0, aircraft.field_70161_v, 1e-6);
        assertEquals(100.0, aircraft.field_70163_u, 1e-6);

        // The carrier is kept in a local so that, two ticks later, the test can check it is no
        // longer in the world's entity list.
        cli.syncEngageData(false, false, true, false);
        assertNull(aircraft.func_184187_bx());
        assertFalse(cli.get_fd());
        host.tick();
        host.tick();
        assertFalse(host.serverWorld.field_72996_f.contains(carrier));
        // Dismounts the player and removes the aircraft once the checks are done.
        host.serverPlayer.func_184210_p();
        host.serverWorld.func_72900_e(aircraft);
    }

    @Test
    void eachSettingIsAppliedOnTheServerAndEchoedToThePilot() {
        Host host = host();
        cli.setThrottleMode(EnumEngageThrottleMode.N1);
        cli.setIas(250);
        cli.setPitchMode(EnumPitchMode.VS);
        cli.setAltitudeActive(300);
        cli.setRollMode(EnumRollMode.VORLOC);
        cli.setCourseA(120);

        AutopilotSettingEntity server = AutopilotManager.getAPpSetting(host.serverPlayer);
        assertEquals(EnumEngageThrottleMode.N1, server.getThrottleMode());
        assertEquals(250, server.getIas());
        assertEquals(EnumPitchMode.VS, server.getPitchMode());
        assertEquals(300, server.getAltitudeActive());
        assertEquals(EnumRollMode.VORLOC, server.getRollMode());
        assertEquals(120, server.getCourseA());
        assertEquals(250, cli.get_ias());
        assertEquals(300, cli.get_altitudeActive());
        assertEquals(EnumRollMode.VORLOC, cli.get_rollMode());
    }
}
