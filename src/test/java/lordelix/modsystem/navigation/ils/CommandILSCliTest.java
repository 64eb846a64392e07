/*
 * Runs /ILS and compares the first chat line each subcommand adds with its expected text. The
 * first test deletes ILSList.xml so a world load builds the list with its Demo entry. It then
 * registers RWY09 at the player's position, deletes Demo, clears the in-memory list, loads again
 * and expects only RWY09 back. The second test writes a radio that is not an ILSData and reads it
 * back with its type and info kept, then expects a truncated file to leave the list unchanged.
 */
package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.ModTestBase;
import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.navigation.NavRadioData;
import lordelix.modsystem.navigation.frequency.FrequencyID;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.WorldEvent;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class CommandILSCliTest extends ModTestBase {

    /**
     * Compares the chat size before and after the command, so the result is the first new line, or
     * null if the command said nothing.
     */
    private static String answer(Host host, String line) {
        int seen = host.chat().size();
        host.runCommand(line);
        List<String> said = host.chat().subList(seen, host.chat().size());
        return said.isEmpty() ? null : said.get(0);
    }

    @Test
    void eachSubCommandAnswersAndRegisteredPositionsAreReadBackOnTheNextWorldLoad() {
        Host host = host();
        // a new world: its ILS list is made with the demo entry at load
        new File(DimensionManager.getCurrentSaveRootDirectory(), "AirpotMod/ILSList.xml").delete();
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.clientWorld));
        // With the player at 10.3, 70.2, -4.6 and yaw 90, SetNowPos must report 10.0, 70.0, -4.5
        // and 270.0, and RWY09 later reads back with -90.0.
        host.clientPlayer.func_70012_b(10.3, 70.2, -4.6, 90F, 0F);

        assertEquals("§2-----APM Command Help-----", answer(host, "/ILS ?"));
        assertEquals("ILS set Engage.", answer(host, "/ILS Engage"));
        assertEquals("ILS set Disengage.", answer(host, "/ILS Disengage"));
        assertEquals("ILS set Enabled, and set Approaching.", answer(host, "/ILS Approach"));
        assertTrue(answer(host, "/ILS SetNowPos").startsWith("ILS set Pos [10.0, 70.0, -4.5 : 270.0"));
        assertEquals("ILS set Pos [1.0, 2.0, 3.0 : 90.0]", answer(host, "/ILS SetPos 1 2 3 90"));
        assertEquals("ILS Approach Ang set 5 Deg.", answer(host, "/ILS ApproachAng"));
        assertEquals("Register this pos : RWY09", answer(host, "/ILS RegisterThisPos RWY09"));
        assertEquals("ILS set Pos [10.0, 70.0, -4.5 : -90.0]", answer(host, "/ILS SetPos RWY09"));
        assertEquals("Delete pos : Demo", answer(host, "/ILS DeletePos Demo"));
        // Demo has already been removed, so a second delete gets the other answer.
        assertEquals("Not Delete pos.", answer(host, "/ILS DeletePos Demo"));
        assertEquals("ILS force true.", answer(host, "/ILS force true"));
        assertEquals("ILS Engage. Pos [10.0, 70.0, -4.5 : -90.0]", answer(host, "/ILS"));

        CommandILSManager.centerList.clear();
        MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(host.clientWorld));
        assertEquals(1, CommandILSManager.centerList.size());
        assertEquals(-90.0, ((ILSData) CommandILSManager.centerList.get("RWY09")).AngDeg);
    }

    @Test
    void aSavedRadioThatIsNoILSIsReadBackAndAnUnreadableListIsPassedOver() throws Exception {
        host();
        CommandILSManager.centerList.clear();
        CommandILSManager.centerList.put("NDB", new NavRadioData(1, 2, 3, "beacon", new FrequencyID(4)));
        CommandILSDataFileManager.writeILSData(CommandILSManager.centerList);
        CommandILSManager.centerList.clear();
        CommandILSDataFileManager.LoadILSData();
        assertFalse(CommandILSManager.centerList.get("NDB") instanceof ILSData);
        assertEquals("beacon", CommandILSManager.centerList.get("NDB").info);

        // The file is cut off after "<ILSList", and the load must leave centerList holding its one
        // NDB entry.
        Files.write(new File(DimensionManager.getCurrentSaveRootDirectory(), "AirpotMod/ILSList.xml").toPath(), "<ILSList".getBytes());
        CommandILSDataFileManager.LoadILSData();
        assertEquals(1, CommandILSManager.centerList.size());
    }
}
