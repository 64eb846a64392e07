/*
 * Checks that the bounding boxes the facilities report are placed at their block's world position
 * and not around the origin. It sets a PBB tile and a guide panel tile into the client world and
 * compares their render boxes. It asks four facility blocks for their outline boxes at the same
 * position. Each box is formatted as a fixed one-decimal string, min corner then max corner, so
 * both tests can compare whole boxes at once.
 */
package lordelix.blocks.facility.asde;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.blocks.facility.guidepanel.TileGuidePanel;
import lordelix.blocks.facility.pbb.TilePBB;
import lordelix.modcore.InstanceList;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

/** The outline and render boxes stand on the facility's own block, in world coordinates. */
@Order(1)
class BoxesTest extends ModTestBase {
    /**
     * The position has nonzero x and negative z, so a box left at the origin or with a sign slip
     * shows up.
     */
    private static final BlockPos POS = new BlockPos(100, 64, -20);

    private static String box(AxisAlignedBB b) {
        return String.format("%.1f %.1f %.1f / %.1f %.1f %.1f", b.field_72340_a, b.field_72338_b, b.field_72339_c, b.field_72336_d, b.field_72337_e, b.field_72334_f);
    }

    @Test
    void renderBoxesReachAroundTheTile() throws Exception {
        Host host = host();
        TileEntity pbb = new TilePBB(), panel = new TileGuidePanel();
        host.clientWorld.func_175690_a(POS, pbb);
        host.clientWorld.func_175690_a(POS.func_177982_a(0, 0, 1), panel);
        // The PBB box spans 50 blocks on each side in x and z and 10 in y around `POS`: for
        // example x from 100 - 50 = 50 to 100 + 50 = 150.
        assertEquals("50.0 54.0 -70.0 / 150.0 74.0 30.0", box(pbb.getRenderBoundingBox()));
        // The panel sits at z = -19, so the box from -20 to -17 covers one block before its
        // position and two after. Likewise x runs from 99 to 102 around 100.
        assertEquals("99.0 64.0 -20.0 / 102.0 66.5 -17.0", box(panel.getRenderBoundingBox()));
    }

    @Test
    void outlinesAreOffsetByThePosition() throws Exception {
        Host host = host();
        Block[] blocks = {InstanceList.blockASDE, InstanceList.blockGlideSlope, InstanceList.blockLocalizer, InstanceList.blockRunwayNumber};
        String[] boxes = {"97.1 64.0 -22.9 / 104.1 73.0 -15.9", "100.2 64.0 -19.8 / 100.8 66.0 -19.2",
                "100.0 64.0 -20.0 / 101.0 66.0 -19.0", "100.0 64.0 -20.0 / 101.0 64.2 -19.0"};
        for (int i = 0; i < blocks.length; i++) {
            // Each block's default state is asked at `POS`; the ASDE's box reaches from 2.9 before
            // to 4.1 past the position in x and z. The block's `func_149739_a` name is the failure
            // message, so a mismatch says which block failed.
            assertEquals(boxes[i], box(blocks[i].func_180640_a(blocks[i].func_176223_P(), host.clientWorld, POS)), blocks[i].func_149739_a());
        }
    }
}
