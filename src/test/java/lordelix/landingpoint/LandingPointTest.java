package lordelix.landingpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.modcore.commonver.EnumRunwaySide;
import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.gui.ModAirPortGuiHandler;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.NavHost;
import lordelix.modsystem.navigation.ils.ILSData;
import lordelix.util.Vec3I;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.math.BlockPos;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.input.Mouse;

import standin.Host;

class LandingPointTest {

    private static void type(LandingPointGui gui, int field, String text) throws Exception {
        gui.func_146284_a(new GuiButton(field, 0, 0, ""));
        for (char c : text.toCharArray()) gui.func_73869_a(c, c == '.' ? 83 : 0);
        gui.func_73869_a('\r', 28);
    }

    @Test
    void itsScreenSetsTheILSWhichTheServerRegistersRelaysAndSaves(@TempDir File dir) throws Exception {
        Host host = NavHost.start(dir);
        BlockPos pos = new BlockPos(0, 64, 0);
        host.serverWorld.func_175690_a(pos, new TileLandingPoint());
        host.clientWorld.func_175690_a(pos, new TileLandingPoint());

        Minecraft.func_71410_x().func_147108_a((GuiScreen) new ModAirPortGuiHandler().getClientGuiElement(GuiID.LandingPoint.getID(), host.clientPlayer, host.clientWorld, 0, 64, 0));
        LandingPointGui gui = (LandingPointGui) host.screen();
        type(gui, 30, "RJTT");
        type(gui, 31, "340");
        gui.func_146284_a(new GuiButton(43, 0, 0, ""));  // side C
        type(gui, 33, "3.5");
        Mouse.setDWheel(1);  // over the frequency knob: one step up
        gui.func_73863_a(gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 40, 0F);
        host.clientPlayer.func_71053_j();

        TileLandingPoint tile = (TileLandingPoint) host.reload(pos);
        assertEquals("RJTT", tile.getAirportName());
        assertEquals(340, tile.getRunwayDegree());
        assertEquals(EnumRunwaySide.C, tile.getRunwaySide());
        assertEquals(3.5, tile.getGlideSlopeDegree());
        assertEquals(1, tile.getILSFreqID().ID);
        assertEquals(340.0, ((ILSData) LandPointDataFileManager.LoadLandPointData().get(1).get(new Vec3I(0, 64, 0))).AngDeg);
        assertEquals("RJTT", ((TileLandingPoint) host.clientWorld.func_175625_s(pos)).getAirportName());
    }
}
