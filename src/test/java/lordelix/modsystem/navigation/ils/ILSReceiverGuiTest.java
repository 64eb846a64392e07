package lordelix.modsystem.navigation.ils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.landingpoint.TileLandingPoint;
import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.NavHost;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.navsetting.NavSetting;

import java.io.File;

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class ILSReceiverGuiTest {

    @Test
    void localizerAndGlideSlopeDeviationsFollowThePlayer(@TempDir File dir) {
        Host host = NavHost.start(dir);
        TileLandingPoint point = new TileLandingPoint();
        host.serverWorld.func_175690_a(new BlockPos(0, 64, 0), point);
        point.setDatas("TST", 360, EnumRunwaySide.C, 5.0, new FrequencyID(7), Side.SERVER);
        NavSetting.ilsFreqActiveID = new FrequencyID(7);
        CommandILSManager.setNavMode(EnumNavMode.OFF);
        CommandILSManager.setNavMode(EnumNavMode.NAV);
        ILSReceiverGui hud = NavHost.proxy.ilsReceiverGui;

        // 100 blocks out on the centre line and on the 5 degree glide path
        double onPath = 65.5 + 100 * Math.tan(CommandILSManager.ilsApproachAngRad);
        host.clientPlayer.func_70012_b(0.5, onPath, -99.5, 0F, 0F);
        NavHost.proxy.onRenderTickPost();
        assertEquals(0.0, hud.diffPosYaw, 1e-9);
        assertEquals(0.0, hud.diffPosPitch, 1e-9);

        host.clientPlayer.func_70012_b(5.5, onPath + 5, -99.5, 0F, 0F);
        NavHost.proxy.onRenderTickPost();
        assertEquals(Math.atan2(5, 100), hud.diffPosYaw, 1e-9);
        assertEquals(CommandILSManager.ilsApproachAngRad - Math.atan2(onPath + 5 - 65.5, Math.hypot(5, 100)), hud.diffPosPitch, 1e-9);
    }
}
