/*
 * Places a passenger boarding bridge with the user facing north and checks the facing and the
 * footer yaw the tile starts with. Every `IModelCustom` field of `PBBModel` is swapped for a
 * logging part named after the field, and the PBB display-list ids are reset. The one draw then
 * records the full part order of the model.
 */
package lordelix.blocks.facility.pbb;

import lordelix.ModTestBase;
import lordelix.blocks.facility.Facilities;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.InstanceList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import lordelix.ForgeModelLoader.IModelCustom;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

@Order(1)
class PBBTest extends ModTestBase {
    @Test
    void placedFacingThePlayerTheBridgeDrawsFooterBridgeLegAndHead() throws Exception {
        Host host = host();
        BlockPos pos = new BlockPos(2, 64, -7);
        host.serverPlayer.field_70177_z = 180;   // the user looks north
        host.place(pos, InstanceList.blockPBB, host.serverPlayer);
        // One tick runs before the tile is read.
        host.tick();

        TilePBB tile = (TilePBB) host.clientWorld.func_175625_s(pos);
        assertEquals(EnumFacing.NORTH, tile.getFacing());
        // A footer yaw of 45 is the value the placed bridge holds after that tick.
        assertEquals(45, tile.getFooterYawAng());

        List<String> log = new ArrayList<>();
        PBBModel model = Facilities.get(ClientRegistry.rendererFor(tile), "model");
        // `getDeclaredFields` sees only fields declared on `PBBModel` itself, not on its
        // superclasses.
        for (Field f : PBBModel.class.getDeclaredFields()) {
            if (f.getType() == IModelCustom.class) Facilities.set(model, f.getName(), Facilities.part(log, f.getName()));
        }
        // `getFields` lists public fields only, and `setInt(null, ...)` works only on static int
        // fields, so each public PBB-prefixed id must be one.
        for (Field f : DisplayListIDs.class.getFields()) if (f.getName().startsWith("PBB")) f.setInt(null, -1);
        Facilities.draw(tile);
        // Every entry is a bare field name, so each part is drawn through `renderAll`, footer
        // parts first and head parts last.
        assertEquals("[footerbody, footerpanel, footerroatebody, bridgeFooter, bridgeCenter, bridgehead, legbody, legyaw, legwheel, headbody, headPanel]", log.toString());
    }
}
