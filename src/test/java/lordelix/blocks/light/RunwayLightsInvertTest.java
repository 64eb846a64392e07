package lordelix.blocks.light;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import lordelix.blocks.light.runwaytouchdownzonelight.TileRunwayTouchdownZoneLight;
import lordelix.modcore.DisplayListIDs;
import lordelix.modcore.InstanceList;
import lordelix.modcore.normal.ILightModeInvert;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Runway centre line, runway edge and touchdown zone lights. */
@Order(1)
class RunwayLightsInvertTest extends LightsTestBase {
    /** Places the light, right-clicks it on the server and checks both sides took the inverted state. */
    private static TileEntity invertedByRightClick(Block block) {
        ILightModeInvert server = place(block, 0);
        rightClick();
        assertFalse(server.getInvert());
        ILightModeInvert client = client();
        assertFalse(client.getInvert());
        return (TileEntity) client;
    }

    /** Right-click inverts on the server, every client gets the new state and draws the inverted colour or the lamp off. */
    @Test
    void rightClickInvertsEverywhereAndChangesTheDrawing() {
        host().setWorldTime(18000);
        place(InstanceList.blockRunwayCenterLineLight, 0);
        assertEquals(texture("White"), draw(client()));
        assertEquals(texture("Red"), draw(invertedByRightClick(InstanceList.blockRunwayCenterLineLight)));

        assertEquals(texture("Yellow"), draw(invertedByRightClick(InstanceList.blockRunwayEdgeLight)));

        TileRunwayTouchdownZoneLight touchdown = (TileRunwayTouchdownZoneLight) invertedByRightClick(InstanceList.blockRunwayTouchdownZoneLight);
        draw(touchdown);
        assertEquals(DisplayListIDs.CenterLineLightLEDOFF, GL11.calledList);
        assertFalse(((TileRunwayTouchdownZoneLight) host().reload(POS)).getLightModeNormal());
    }

    /** Placed at yaw 180, the lit touchdown zone lamp shows 25 blocks out on both sides of its axis. */
    @Test
    void touchdownZoneLampShowsOnBothSidesOfItsAxis() {
        host().setWorldTime(18000);
        place(InstanceList.blockRunwayTouchdownZoneLight, 180);
        for (int side : new int[]{-4, 4}) {
            host().clientPlayer.field_70165_t = POS.func_177958_n() + 0.5 + side;
            host().clientPlayer.field_70161_v = POS.func_177952_p() + 25.5;
            draw(client());
            assertEquals(DisplayListIDs.REDLON, GL11.calledList);
        }
    }
}
