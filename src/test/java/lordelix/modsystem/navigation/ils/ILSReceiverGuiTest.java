/*
 * Places a landing point with frequency 7 and heading 360, and tunes the navigation setting to
 * that frequency. The nav mode is switched off and back to NAV. The test then posts render-tick
 * END events and reads the HUD's localizer and glide-slope deviations for two player positions.
 */
package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.ModLordeLix;
import lordelix.ModTestBase;
import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.InstanceList;
import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modcore.proxy.APLClientProxy;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.navsetting.NavSetting;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

import standin.Host;

@Order(1)
class ILSReceiverGuiTest extends ModTestBase {

    /**
     * The HUD values are read after this event, which the test posts itself without drawing a
     * frame.
     */
    private static void renderTick() {
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, 0F));
    }


    @Test
    void localizerAndGlideSlopeDeviationsFollowThePlayer() {
        Host host = host();
        BlockPos pos = new BlockPos(200, 64, 0);
        host.place(pos, InstanceList.blockLandingPoint, host.serverPlayer);
        TileLandingPoint point = (TileLandingPoint) host.serverWorld.func_175625_s(pos);
        point.setDatas("TST", 360, EnumRunwaySide.C, 5.0, new FrequencyID(7), Side.SERVER);
        NavSetting.ilsFreqActiveID = new FrequencyID(7);
        CommandILSManager.setNavMode(EnumNavMode.OFF);
        CommandILSManager.setNavMode(EnumNavMode.NAV);
        ILSReceiverGui hud = ((APLClientProxy) ModLordeLix.proxy).ilsReceiverGui;

        // 100 blocks out on the centre line and on the 5 degree glide path
        double onPath = 65.5 + 100 * Math.tan(CommandILSManager.ilsApproachAngRad);
        // At x 200.5, z -99.5 the player is 100 blocks along -z from the block centre (200.5,
        // 65.5, 0.5), at height 65.5 + 100·tan(approach angle), so both deviations must be zero.
        host.clientPlayer.func_70012_b(200.5, onPath, -99.5, 0F, 0F);
        renderTick();
        assertEquals(0.0, hud.diffPosYaw, 1e-9);
        assertEquals(0.0, hud.diffPosPitch, 1e-9);

        // Moving 5 to the side and 5 up gives a yaw deviation of atan2(5, 100), about 0.05 rad.
        // The pitch deviation is the approach angle minus the elevation seen over the ground
        // distance hypot(5, 100).
        host.clientPlayer.func_70012_b(205.5, onPath + 5, -99.5, 0F, 0F);
        renderTick();
        assertEquals(Math.atan2(5, 100), hud.diffPosYaw, 1e-9);
        assertEquals(CommandILSManager.ilsApproachAngRad - Math.atan2(onPath + 5 - 65.5, Math.hypot(5, 100)), hud.diffPosPitch, 1e-9);
        host.breakBlock(pos);
    }
}
