/*
 * Places an ASDE, a glide slope and a PSR with the server player as placer, then checks that the
 * placer's facing survives onto the client and through a reload. Each block's renderer model has
 * one part swapped for a logging part and is drawn once. This proves each model draws its part and
 * the blocks draw in placement order. A final redraw of the ASDE checks the texture left bound,
 * and a second ASDE placed with a large negative yaw checks that the yaw is taken modulo a whole
 * turn.
 */
package lordelix.blocks.facility.asde;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.blocks.facility.glideslope.GlideSlopeTile;
import lordelix.blocks.facility.psr.TilePSR;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.InstanceList;
import lordelix.modcore.normal.TileAngleLightNormal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

/** ASDE, glide slope and PSR: placed by the user, kept, and drawn. */
@Order(1)
class PlacedFacilitiesTest extends ModTestBase {
    @Test
    void placedTheyKeepFacingOrBaseAngleAndTheirModelsDrawThem() throws Exception {
        Host host = host();
        host.serverPlayer.field_70177_z = 90;   // the user looks west
        List<String> log = new ArrayList<>();
        // These ids are static and shared across tests, so both start from -1 here and the outcome
        // does not hang on what earlier tests left in them.
        DisplayListIDs.ASDEBody = -1;
        DisplayListIDs.GlideSlopeBody = -1;
        Block[] blocks = {InstanceList.blockASDE, InstanceList.blockGlideSlope, InstanceList.blockPSR};
        // These are the model field names that each block's logging part replaces, in the same
        // order as `blocks`.
        String[] parts = {"modelbody", "model", "model"};
        for (int i = 0; i < blocks.length; i++) {
            // The blocks stand 10 blocks apart in x, so each one has its own tile.
            BlockPos pos = new BlockPos(i * 10, 64, 0);
            host.place(pos, blocks[i], host.serverPlayer);
            // The client tile is read before the reload, so both the live client copy and the
            // saved-and-loaded server copy are checked.
            TileEntity client = host.clientWorld.func_175625_s(pos);
            TileEntity saved = host.reload(pos);
            // Tiles that keep a base angle must hold the yaw of 90 itself. The others keep the
            // facing as metadata, which yaw 90 turns into 1.
            if (saved instanceof TileAngleLightNormal) {
                assertEquals(90, ((TileAngleLightNormal) client).getBaseAngle());
                assertEquals(90, ((TileAngleLightNormal) saved).getBaseAngle());
            } else {
                assertEquals(1, client.func_145832_p());
                assertEquals(1, saved.func_145832_p());
            }
            Object model = Facilities.get(ClientRegistry.rendererFor(client), "model");
            Facilities.set(model, parts[i], Facilities.part(log, blocks[i].func_149739_a()));
            Facilities.draw(client);
        }
        // Each entry is a bare name, so each model drew its swapped part through `renderAll`, once
        // each and in placement order.
        assertEquals("[tile.ASDE, tile.GlideSlope, tile.PSR]", log.toString());
        Facilities.draw(host.clientWorld.func_175625_s(new BlockPos(0, 64, 0)));   // the ASDE's list replayed after the others
        assertEquals(new ResourceLocation("lordelix", "textures/model/ASDE.png"), Minecraft.func_71410_x().field_71446_o.bound());

        host.serverPlayer.field_70177_z = -500; // turned left past a whole turn: the user looks north-east
        host.place(new BlockPos(40, 64, 0), InstanceList.blockASDE, host.serverPlayer);
        // A yaw of -500 equals -500 + 720 = 220 degrees, and gives metadata 2 where 90 gave 1.
        assertEquals(2, host.clientWorld.func_175625_s(new BlockPos(40, 64, 0)).func_145832_p());
    }
}
