package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lordelix.modsystem.apmdatamanager.CommandILSDataFileManager;
import lordelix.modsystem.navigation.NavHost;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class CommandILSCliTest {

    private static String answer(Host host, String line) {
        int seen = host.chat().size();
        host.runCommand(line);
        List<String> said = host.chat().subList(seen, host.chat().size());
        return said.isEmpty() ? null : said.get(0);
    }

    @Test
    void eachSubCommandAnswersAndRegisteredPositionsAreReadBackOnTheNextWorldLoad(@TempDir File dir) {
        Host host = NavHost.start(dir);
        host.clientPlayer.func_70012_b(10.3, 70.2, -4.6, 90F, 0F);

        assertEquals("§2-----APM Command Help-----", answer(host, "/ILS ?"));
        assertEquals("ILS set Engage.", answer(host, "/ILS Engage"));
        assertEquals("ILS set Disengage.", answer(host, "/ILS Disengage"));
        assertEquals("ILS set Enabled, and set Approaching.", answer(host, "/ILS Approach"));
        assertTrue(answer(host, "/ILS SetNowPos").startsWith("ILS set Pos [10.0, 70.0, -4.5 : 285.0"));
        assertEquals("ILS set Pos [1.0, 2.0, 3.0 : 90.0]", answer(host, "/ILS SetPos 1 2 3 90"));
        assertEquals("ILS Approach Ang set 5 Deg.", answer(host, "/ILS ApproachAng"));
        assertEquals("Register this pos : RWY09", answer(host, "/ILS RegisterThisPos RWY09"));
        assertEquals("ILS set Pos [10.0, 70.0, -4.5 : -90.0]", answer(host, "/ILS SetPos RWY09"));
        assertEquals("Delete pos : Demo", answer(host, "/ILS DeletePos Demo"));
        assertEquals("Not Delete pos.", answer(host, "/ILS DeletePos Demo"));
        assertEquals("ILS force true.", answer(host, "/ILS force true"));
        assertEquals("ILS Engage. Pos [10.0, 70.0, -4.5 : -90.0]", answer(host, "/ILS"));

        CommandILSManager.centerList.clear();
        CommandILSDataFileManager.LoadILSData();
        assertEquals(1, CommandILSManager.centerList.size());
        assertEquals(-90.0, ((ILSData) CommandILSManager.centerList.get("RWY09")).AngDeg);
    }
}
