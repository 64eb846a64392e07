package lordelix.blocks.facility.asde;

import lordelix.blocks.facility.Facilities;
import lordelix.blocks.facility.glideslope.GlideSlopeTile;
import lordelix.blocks.facility.psr.TilePSR;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.normal.TileAngleLightNormal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

/** ASDE, glide slope and PSR: placed by the user, kept, and drawn. */
class PlacedFacilitiesTest {
    @TempDir
    File dir;

    @Test
    void placedTheyKeepFacingOrBaseAngleAndTheirModelsDrawThem() throws Exception {
        Host host = Facilities.host(dir);
        host.serverPlayer.field_70177_z = 90;
        List<String> log = new ArrayList<>();
        DisplayListIDs.ASDEBody = -1;
        DisplayListIDs.GlideSlopeBody = -1;
        String[] blocks = {"blockASDE", "blockGlideSlope", "blockPSR"};
        List<Supplier<TileEntity>> tiles = new ArrayList<>();
        tiles.add(TileASDE::new);
        tiles.add(() -> turned(new GlideSlopeTile(), host));
        tiles.add(() -> turned(new TilePSR(), host));
        String[] parts = {"modelbody", "model", "model"};
        for (int i = 0; i < blocks.length; i++) {
            BlockPos pos = new BlockPos(i * 10, 64, 0);
            Facilities.ids(tiles.get(i).get().getClass());
            boolean placed = Facilities.place(host, pos, blocks[i], tiles.get(i));
            TileEntity client = host.clientWorld.func_175625_s(pos);
            TileEntity saved = host.reload(pos);
            if (saved instanceof TileAngleLightNormal) {
                assertEquals(90, ((TileAngleLightNormal) client).getBaseAngle());
                assertEquals(90, ((TileAngleLightNormal) saved).getBaseAngle());
            } else if (placed) {
                assertEquals(1, saved.func_145832_p());     // the user looked west
            }
            Object model = Facilities.get(ClientRegistry.rendererFor(client), "model");
            Facilities.set(model, parts[i], Facilities.part(log, blocks[i]));
            Facilities.draw(client);
        }
        assertEquals("[blockASDE, blockGlideSlope, blockPSR]", log.toString());
    }

    /** The base angle an angle-light block's placement gives the tile. */
    private static TileEntity turned(TileAngleLightNormal tile, Host host) {
        tile.setBaseAngleWithOffset(host.serverPlayer, false, 1);
        return tile;
    }
}
