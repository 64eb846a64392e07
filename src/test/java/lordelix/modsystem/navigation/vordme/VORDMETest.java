package lordelix.modsystem.navigation.vordme;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.modcore.commonver.GuiID;
import lordelix.modcore.gui.ModAirPortGuiHandler;
import lordelix.modsystem.apmdatamanager.LandPointDataFileManager;
import lordelix.modsystem.navigation.NavHost;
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

class VORDMETest {

    @Test
    void itsScreenSetsNameAndFrequencyWhichTheServerRegisters(@TempDir File dir) throws Exception {
        Host host = NavHost.start(dir);
        BlockPos pos = new BlockPos(3, 64, -7);
        host.serverWorld.func_175690_a(pos, new TileVORDME());
        host.clientWorld.func_175690_a(pos, new TileVORDME());

        Minecraft.func_71410_x().func_147108_a((GuiScreen) new ModAirPortGuiHandler().getClientGuiElement(GuiID.VORDMESetting.getID(), host.clientPlayer, host.clientWorld, 3, 64, -7));
        VORDMEGui gui = (VORDMEGui) host.screen();
        gui.func_146284_a(new GuiButton(30, 0, 0, ""));
        for (char c : "HND".toCharArray()) gui.func_73869_a(c, 0);
        gui.func_73869_a('\r', 28);
        Mouse.setDWheel(-1);  // inner ring: 40 -> 59 (the step wraps in its block of 20)
        gui.func_73863_a(gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 40, 0F);
        host.clientPlayer.func_71053_j();

        TileVORDME tile = (TileVORDME) host.serverWorld.func_175625_s(pos);
        assertEquals("HND", tile.getVORDMEName());
        assertEquals(59, tile.getFreqencyID().ID);
        assertEquals("HND", LandPointDataFileManager.LoadLandPointData().get(59).get(new Vec3I(3, 64, -7)).info);
    }
}
