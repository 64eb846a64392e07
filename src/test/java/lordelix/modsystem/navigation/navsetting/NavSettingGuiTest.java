package lordelix.modsystem.navigation.navsetting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordelix.ModTestBase;
import lordelix.modsystem.navigation.EnumNavMode;
import lordelix.modsystem.navigation.autopilot.AutopilotManager;
import lordelix.modsystem.navigation.autopilot.AutopilotSettingCli;
import lordelix.modsystem.navigation.frequency.FrequencyID;
import lordelix.modsystem.navigation.ils.CommandILSManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import standin.Host;

@Order(1)
class NavSettingGuiTest extends ModTestBase {

    @Test
    void theKeyOpensTheScreenWithTheAircraftsSettingsThatStepsSwapsAndPicksTheModeAndReopensWithThem() throws Exception {
        Host host = host();
        NavSetting.ilsFreqActiveID = NavSetting.ilsFreqStandByID = new FrequencyID(3);
        AutopilotSettingCli.INSTANCE.set_ias(0);
        CommandILSManager.setNavMode(EnumNavMode.OFF);

        Minecraft mc = Minecraft.func_71410_x();
        KeyBinding.func_74507_a(Keyboard.KEY_N);  // the nav setting key
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        NavSettingGui gui = (NavSettingGui) host.screen();
        // the server's settings of the aircraft (a new one: frequencies 0, speed 2)
        assertEquals(0, NavSetting.ilsFreqActiveID.ID);
        assertEquals(2, AutopilotSettingCli.INSTANCE.get_ias());

        Mouse.setDWheel(1);  // over the frequency knob's inner ring: standby one step up
        gui.func_73863_a(gui.field_146294_l / 2 + 41, gui.field_146295_m / 2 + 23, 0F);
        assertEquals(1, AutopilotManager.getAPpSetting(host.serverPlayer).getFreqStandby().ID);  // told to the server
        gui.func_146284_a(new GuiButton(31, 0, 0, ""));  // the swap switch
        assertEquals(1, NavSetting.ilsFreqActiveID.ID);
        assertEquals(0, NavSetting.ilsFreqStandByID.ID);

        Mouse.setDWheel(1);  // over the mode knob: OFF -> NAV, applied when the screen closes
        gui.func_73863_a(gui.field_146294_l / 2 + 100, gui.field_146295_m / 2 + 23, 0F);
        mc.func_147108_a(null);
        assertEquals(EnumNavMode.NAV, CommandILSManager.getNavMode());

        // reopened: the frequencies set above, as the server now holds them
        KeyBinding.func_74507_a(Keyboard.KEY_N);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        assertEquals(1, NavSetting.ilsFreqActiveID.ID);
        assertEquals(0, NavSetting.ilsFreqStandByID.ID);
        assertEquals(1, AutopilotManager.getAPpSetting(host.serverPlayer).getFreqActive().ID);
    }
}
