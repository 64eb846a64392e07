/*
 * Places a runway number and checks that the placer's yaw sets the number on both worlds. It then
 * sets base angle, number, side letters and size through the screen and presses OK, which sends
 * the values and closes the screen. The other client's tile and the reloaded server tile must
 * agree. The model's digit and letter parts are replaced by loggers, so one draw shows the digits
 * and letters it picks. A last round types a number without Enter and checks that OK still takes
 * it.
 */
package lordelix.blocks.facility.runwaynumber;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.modcore.InstanceList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

@Order(1)
class RunwayNumberTest extends ModTestBase {
    @Test
    void placingNumbersByAngleAndTheScreenSetsItEverywhere() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(10, 64, 10);
        host.serverPlayer.field_70177_z = 90;
        host.place(pos, InstanceList.blockRunwayNumber, host.serverPlayer);
        for (World world : new World[]{host.serverWorld, host.clientWorld}) {
            // A yaw of 90 gives number 27 on both the server and the client world.
            assertEquals(27, ((TileRunwayNumber) world.func_175625_s(pos)).strAng);   // turned to 270: runway 27
        }

        assertTrue(host.activate(pos, host.clientPlayer));
        RunwayNumberGui gui = (RunwayNumberGui) host.screen();
        TileRunwayNumber client = anotherClientsTile(host, pos);
        // Id 30 sets the base angle and 31 the number, going by the values asserted below.
        Facilities.click(gui, 30);
        Facilities.type(gui, "45\n");
        Facilities.click(gui, 31);
        Facilities.type(gui, "40\n");            // wraps to 4
        Facilities.click(gui, 4);                // CR
        Facilities.click(gui, 21);               // 18 m
        Facilities.click(gui, 10);               // OK sends and closes

        // OK must close the screen as well as send the values.
        assertNull(host.screen());
        for (TileRunwayNumber tile : new TileRunwayNumber[]{client, (TileRunwayNumber) host.reload(pos)}) {
            assertEquals(45, tile.getBaseAngle());
            assertEquals(4, tile.strAng);
            assertEquals("CR", tile.side);
            assertTrue(tile.use18mSize);
        }

        List<String> log = new ArrayList<>();
        RunwayNumberModel model = Facilities.get(ClientRegistry.rendererFor(client), "model");
        // All ten digit parts and the L, C and R parts are replaced, so any digit or letter the
        // model draws lands in the log.
        for (int i = 0; i < 10; i++) model.modelNumbers[i] = Facilities.part(log, String.valueOf(i));
        for (String letter : new String[]{"L", "C", "R"}) Facilities.set(model, "model" + letter, Facilities.part(log, letter));
        Facilities.draw(client);
        // Number 4 is drawn as the two digits 0 and 4, and side "CR" as C then R.
        assertEquals("[0, 4, C, R]", log.toString());

        // digits typed and not entered are taken by OK
        assertTrue(host.activate(pos, host.clientPlayer));
        Facilities.click(host.screen(), 31);
        // No Enter follows "9", so the value must be taken from the pending field when OK is
        // pressed.
        Facilities.type(host.screen(), "9");
        Facilities.click(host.screen(), 10);
        assertEquals(9, ((TileRunwayNumber) host.reload(pos)).strAng);
    }
}
